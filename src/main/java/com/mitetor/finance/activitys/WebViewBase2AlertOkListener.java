/*
 * Settles a page's JavaScript alert when the OK button of its dialog is pressed, so the blocked
 * script can go on. WebViewBase2ChromeClient attaches it in onJsAlert.
 */
package com.mitetor.finance.activitys;

import android.content.DialogInterface;
import android.webkit.JsResult;

class WebViewBase2AlertOkListener implements DialogInterface.OnClickListener
{
    final WebViewBase2ChromeClient chromeClient;
    final JsResult jsResult;

    WebViewBase2AlertOkListener( final WebViewBase2ChromeClient chromeClient, final JsResult jsResult )
    {
        this.chromeClient = chromeClient;
        this.jsResult = jsResult;
    }

    @Override
    public void onClick( final DialogInterface dialog, final int which )
    {
        // Confirming is what lets the page's waiting alert() call return.
        jsResult.confirm();
    }
}
