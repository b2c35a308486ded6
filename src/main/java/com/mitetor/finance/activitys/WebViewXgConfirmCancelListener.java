package com.mitetor.finance.activitys;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Cancel button of a page confirm, and Back or a touch outside a page alert or confirm.
 * Cancelling the JsResult makes the page's confirm() call return false.
 */
class WebViewXgConfirmCancelListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener
{
    final WebViewXgChromeClient chromeClient;
    final JsResult jsResult;

    WebViewXgConfirmCancelListener( final WebViewXgChromeClient chromeClient, final JsResult jsResult )
    {
        this.chromeClient = chromeClient;
        this.jsResult = jsResult;
    }

    @Override
    public void onClick( final DialogInterface dialog, final int which )
    {
        jsResult.cancel();
    }

    @Override
    public void onCancel( final DialogInterface dialog )
    {
        jsResult.cancel();
    }
}
