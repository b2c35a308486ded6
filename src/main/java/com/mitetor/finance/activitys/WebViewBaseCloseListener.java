/*
 * Closes the WebView_base screen: a click on the view carrying this listener calls finish() on
 * that activity.
 */
package com.mitetor.finance.activitys;

import android.view.View;

class WebViewBaseCloseListener implements View.OnClickListener
{
    final WebView_base webViewBase;

    WebViewBaseCloseListener( final WebView_base webViewBase )
    {
        this.webViewBase = webViewBase;
    }

    @Override
    public void onClick( final View v )
    {
        webViewBase.finish();
    }
}
