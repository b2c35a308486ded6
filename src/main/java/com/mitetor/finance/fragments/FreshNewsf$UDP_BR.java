package com.mitetor.finance.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mitetor.finance.model.NewsFlash;
import com.mitetor.finance.util.NewsParser;

/**
 * Parses pushed news from the onUDP_push extra and appends it to the fragment's list.
 */
public class FreshNewsf$UDP_BR extends BroadcastReceiver {

	final FreshNewsf fragment;
	
	public FreshNewsf$UDP_BR(FreshNewsf fragment) {
		super();
		this.fragment = fragment;
	}


	@Override
	public void onReceive(Context context, Intent intent) {
		String resultStr = intent.getStringExtra("onUDP_push");
		NewsFlash item2 = null;
		// Only text containing both braces is parsed. Parse errors are dropped and nothing is
		// added.
		if (resultStr.trim().indexOf("{") >= 0
				&& resultStr.trim().indexOf("}") >= 0) {
			NewsParser parser = new NewsParser();
			try {
				item2 = parser.parseNews(resultStr.trim());
			} catch (Exception e) {}
			if( null != item2 ){
				// The list changes first; the handler message follows so it sees the new item.
				fragment.newsItems.add(item2);
				fragment.handler.sendEmptyMessage(928);
			}
		}
	}

}
