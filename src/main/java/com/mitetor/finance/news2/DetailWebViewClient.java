/*
 * Keeps link navigation inside the article's WebView.
 */
package com.mitetor.finance.news2;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Links in the article open in the same WebView.
 */
class DetailWebViewClient extends WebViewClient {
	final NewsDetailFragment fragment;

	DetailWebViewClient(final NewsDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true after loading tells the WebView the URL is handled, so it does not also
		// navigate on its own.
		return true;
	}
}
