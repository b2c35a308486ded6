/*
 * Keeps links tapped in the service-clause page inside the same WebView.
 */
package com.mitetor.finance.activitys;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ServiceClauseWebClient extends WebViewClient {
    final ServiceClauseView serviceClauseView;

    ServiceClauseWebClient(ServiceClauseView serviceClauseView) {
        this.serviceClauseView = serviceClauseView;
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loads the url in this view and returns true to claim it, so no outside app is ever asked
        // to open it.
        view.loadUrl(url);
        return true;
    }
}
