package com.mitetor.finance.activitys;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the WebView.
 */
class XgWebViewClient extends WebViewClient {
	final WebViewXG owner;

	XgWebViewClient(WebViewXG owner) {
		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
