/*
 * Handles messages for NewsDetailFragment on the thread the handler was created on: 935 refreshes
 * the favorite menu title, 902 reloads the page.
 */
package com.mitetor.finance.news2;

import android.os.Handler;
import android.os.Message;

class DetailHandler extends Handler{
	final NewsDetailFragment fragment;
	
	DetailHandler(final NewsDetailFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 刷新收藏菜单标题
		case 935:
			fragment.refreshFavoriteTitle();
			break;
		// 重新加载页面
		case 902:
			// The reload is posted to the WebView's own queue rather than run here; the case then
			// falls through to default, which does nothing.
			fragment.webView.post(new DelayedUrlLoader(this));
		default:
			break;
		}
	}
}
