/*
 * WebView client for the function introduction page that loads every clicked link in the same
 * WebView; returning true tells WebView the load is handled here.
 */
package com.mitetor.finance.activitys;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class FunctionIntroductionWebViewClient extends WebViewClient {

    final FunctionIntroductionView introView;

    FunctionIntroductionWebViewClient(FunctionIntroductionView introView) {
        super();
        this.introView = introView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
