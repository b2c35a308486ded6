/*
 * Handles taps on the FreshNewsf timeline. The row just past the last item asks the fragment to
 * load more. Any other row maps through the same reversed index as FreshNewsAdapter. If it passes
 * the checks, it is reported to the fragment's handler with its news id and then opened through
 * openNews.
 */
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

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Any exception is swallowed, and the tap then does nothing.
		try {
			// the row right after the last item is the "more" footer
			if ((fragment.newsItems.size() > 0) && (fragment.newsItems.size() == position)) {
				fragment.loadMore();
			} else {
				// Ignore out-of-range rows, ids that are not 18 characters long, and type 118
				// items. Rows map to reversed indexes: with size 5, row 0 is index 4.
				if ((fragment.newsItems.size() <= 0) || (fragment.newsItems.size() <= position)
						|| (fragment.newsItems.get(fragment.newsItems.size() - 1 - position).getNewsId().length() != 18)
						|| (fragment.newsItems.get(fragment.newsItems.size() - 1 - position).getNewsTypeCode() == 118))
					return;
				// The item is marked read through the handler before it is opened.
				Message message = fragment.handler.obtainMessage();
				// The fragment's handler distinguishes this message by what, and the id travels in
				// obj.
				message.what = 931;
				message.obj = fragment.newsItems.get(fragment.newsItems.size() - 1 - position).getNewsId();
				fragment.handler.sendMessage(message);
				NewsFlash news = fragment.newsItems.get(fragment.newsItems.size() - 1 - position);
				if (!"".equals(news.getNewsId())) {
					fragment.openNews(news.getNewsId(), news.getNewsTitle(),
							news.getPublishTime(), "");
					return;
				}
			}
		} catch (Exception e) {
		}
	}
}
