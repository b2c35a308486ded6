/*
 * Loads every navigated URL in the same WebView and shows the shared progress bar from each page
 * start to its finish.
 */
package com.mitetor.finance.activitys;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Keeps links inside the WebView; the progress bar shows while a page loads.
 */
class AccountOpeningWebViewClient extends WebViewClient {
	final ProgressBar progressBar;

	AccountOpeningWebViewClient(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true after loadUrl marks the URL as handled, so it is not passed to another
		// app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		progressBar.setVisibility(View.GONE);
	}
}
