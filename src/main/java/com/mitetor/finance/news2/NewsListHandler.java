/*
 * Routes NewsListFragment's work onto its handler queue. Message 903 loads the first page with
 * cursor "0", 902 appends the page in msg.obj, 932 re-applies read state and 931 marks the id in
 * msg.obj read. Other codes are ignored.
 */
package com.mitetor.finance.news2;

import android.os.Handler;
import android.os.Message;

import com.mitetor.finance.m1010.model.NewsModel;

import java.util.ArrayList;

class NewsListHandler extends Handler{
	final NewsListFragment fragment;
	
	NewsListHandler(final NewsListFragment fragment){
		this.fragment = fragment;
	}
	
	
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 加载第一页
		case 903:
			fragment.loadNewsPage(fragment.newsColumn, "0");
			break;
		// 追加新闻
		case 902:
			// obj is the list NewsLoadTask parsed, possibly null, which appendNews ignores.
			ArrayList<NewsModel> news = (ArrayList<NewsModel>) msg.obj;
			fragment.appendNews(news);
			break;
		// 刷新已读状态
		case 932:
			if (fragment.adapter != null) {
				fragment.refreshReadState();
			}
			break;
		// 标记已读
		case 931:
			String newsId = (String) msg.obj;
			fragment.markAsRead(newsId);
			break;
		default:
			break;
		}
	}
}
