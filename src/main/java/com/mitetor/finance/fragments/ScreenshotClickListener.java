/*
 * On a tap, sends code 890 to the fragment's handler, but only while shareEnabled shows no
 * screenshot is in progress.
 */
package com.mitetor.finance.fragments;

import android.view.View;

class ScreenshotClickListener implements View.OnClickListener {
	final NewsDetailFragment fragment;

	ScreenshotClickListener(NewsDetailFragment newsDetailFragment) {
		fragment = newsDetailFragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.shareEnabled) {
			fragment.handler.sendEmptyMessage(890);
		}
	}
}
