package com.mitetor.finance.fragments;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.mitetor.finance.model.NewsFlash;

class FreshNewsItemClickListener implements AdapterView.OnItemClickListener {
	final FreshNewsf fragment;

	FreshNewsItemClickListener(FreshNewsf freshNewsf) {
		fragment = freshNewsf;
	}

	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
		// Any exception is swallowed, and the tap then does nothing.
		try {
			// the row right after the last item is the "more" footer
			if ((fragment.newsItems.size() > 0) && (fragment.newsItems.size() == paramInt)) {
				fragment.loadMore();
			} else {
				// Ignore out-of-range rows, ids that are not 18 characters long, and type 118
				// items. Rows map to reversed indexes: with size 5, row 0 is index 4.
				if ((fragment.newsItems.size() <= 0) || (fragment.newsItems.size() <= paramInt)
						|| (((NewsFlash) fragment.newsItems.get(fragment.newsItems.size() - 1 - paramInt)).getNewsId().length() != 18)
						|| (((NewsFlash) fragment.newsItems.get(fragment.newsItems.size() - 1 - paramInt)).getNewsTypeCode() == 118))
					return;
				// The item is marked read through the handler before it is opened.
				Message localMessage = fragment.handler.obtainMessage();
				localMessage.what = 931;
				localMessage.obj = ((NewsFlash) fragment.newsItems.get(fragment.newsItems.size() - 1 - paramInt)).getNewsId();
				fragment.handler.sendMessage(localMessage);
				NewsFlash localNewsFlash = (NewsFlash) fragment.newsItems.get(fragment.newsItems.size() - 1 - paramInt);
				if (!"".equals(localNewsFlash.getNewsId())) {
					fragment.openNews(localNewsFlash.getNewsId(), localNewsFlash.getNewsTitle(),
							localNewsFlash.getPublishTime(), "");
					return;
				}
			}
		} catch (Exception localException) {
		}
	}
}
