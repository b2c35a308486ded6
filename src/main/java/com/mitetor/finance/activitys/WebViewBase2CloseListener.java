/*
 * Closes the WebView_base2 screen: a click on the view carrying this listener calls finish() on
 * that activity.
 */
package com.mitetor.finance.activitys;

import android.view.View;

class WebViewBase2CloseListener implements View.OnClickListener
{
    final WebView_base2 webViewBase2;

    WebViewBase2CloseListener( final WebView_base2 webViewBase2 )
    {
        this.webViewBase2 = webViewBase2;
    }

    @Override
    public void onClick( final View v )
    {
        webViewBase2.finish();
    }
}
