/*
 * Applies the news detail fragment's background results to its views on the thread whose looper
 * the handler uses. Code 902 fills in the title, time, brand and body once loading ends. Code 890
 * locks sharing, tells the user a long image is being made and starts the screenshot.
 */
package com.mitetor.finance.fragments;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Toast;

class DetailHandler extends Handler {
	final NewsDetailFragment fragment;

	DetailHandler(NewsDetailFragment newsDetailFragment) {
		fragment = newsDetailFragment;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 902:
			fragment.progressBar.setVisibility(View.GONE);
			fragment.titleView.setText(fragment.title);
			fragment.timeView.setText(fragment.time);
			fragment.brandView.setText("示例财经");
			// loadNews already removed bracketed forms of these markers; these three replacements
			// turn the bare forms into spaces before the body is parsed as HTML.
			fragment.content = fragment.content.replace("本文结束", " ");
			fragment.content = fragment.content.replace("来自:汇通网", " ");
			fragment.content = fragment.content.replace("fx678.com", " ");
			fragment.contentView.setText(Html.fromHtml(fragment.content));
			fragment.contentView.setMovementMethod(ScrollingMovementMethod
					.getInstance());
			fragment.screenshotButton.setVisibility(View.GONE);
			fragment.favoriteButton.setVisibility(View.VISIBLE);// 底部条
			break;
		case 890:// 长截图
			// Clearing shareEnabled makes ScreenshotClickListener ignore further taps until
			// ScreenshotTask sets it again.
			fragment.shareEnabled = false;
			Toast.makeText(fragment.getActivity(), "长图生成中，请稍候",
					Toast.LENGTH_SHORT).show();
			fragment.shareLabel.setText("稍等...");
			fragment.shareLabel.setVisibility(View.GONE);

			fragment.captureScreenshot();
			break;
		}
	}
}
