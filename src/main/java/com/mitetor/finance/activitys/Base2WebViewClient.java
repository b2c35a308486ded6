/*
 * Loads each navigated URL in the same WebView; returning true keeps it from being handed to
 * another app.
 */
package com.mitetor.finance.activitys;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the WebView.
 */
class Base2WebViewClient extends WebViewClient {
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
