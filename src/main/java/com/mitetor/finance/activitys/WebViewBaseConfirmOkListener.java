/*
 * OK button of a JavaScript confirm dialog built by WebViewBaseChromeClient. Confirming the
 * JsResult makes the script's confirm() call return true.
 */
package com.mitetor.finance.activitys;

import android.content.DialogInterface;
import android.webkit.JsResult;

class WebViewBaseConfirmOkListener implements DialogInterface.OnClickListener
{
    final WebViewBaseChromeClient chromeClient;
    final JsResult jsResult;

    WebViewBaseConfirmOkListener( final WebViewBaseChromeClient chromeClient, final JsResult jsResult )
    {
        this.chromeClient = chromeClient;
        this.jsResult = jsResult;
    }

    @Override
    public void onClick( final DialogInterface dialog, final int which )
    {
        // The button dismisses the dialog after this runs, so the cancel listener does not also
        // fire.
        jsResult.confirm();
    }
}
