package com.mitetor.finance.activitys;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the WebView; the progress bar shows while a page loads.
 */
class AccountOpeningWebViewClient extends WebViewClient {
	final AccountOpeningView owner;

	AccountOpeningWebViewClient(AccountOpeningView owner) {
		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		owner.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		owner.progressBar.setVisibility(View.GONE);
	}
}
