/*
 * Turns a tap on the news list into an action. A tap on an item marks it read through message 931
 * and opens the detail screen. A tap on the footer row loads the next page after the last item.
 */
package com.mitetor.finance.news2;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.mitetor.finance.m1010.model.NewsModel;

import java.util.ArrayList;

class NewsItemClickListener implements AdapterView.OnItemClickListener{
	final NewsListFragment fragment;
	
	NewsItemClickListener(final NewsListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			ArrayList<NewsModel> newsItems = fragment.adapter.getNewsItems();
			if(newsItems != null){									
				// With 20 items, positions 0 to 19 are items and position 20 is the footer added
				// after them; the footer exists only outside the favorites column.
				if (newsItems.size() > position && position >= 0) {
					Message msg = fragment.handler.obtainMessage();
					// Marking read goes through the handler, so it runs on the fragment's handler
					// queue after this click returns.
					msg.what = 931;
					msg.obj = newsItems.get(position).getNewsId();
					fragment.handler.sendMessage(msg);
					fragment.openNewsDetail(newsItems, position);
				} else if (newsItems.size() > 0 && newsItems.size() == position) {
					// 点击底部栏：从最后一条开始加载下一页
					String newsId = newsItems.get(newsItems.size() - 1).getNewsId();
					// The last item's id serves as the page cursor; "0" instead means the first
					// page.
					fragment.loadNewsPage(fragment.newsColumn, newsId);
				}
			}
		} catch (Exception e) {
			// Exceptions from either path are printed and the click is ignored.
			e.printStackTrace();
		}
	}
}
