/*
 * Shows a page's JavaScript alert and confirm calls as native AlertDialogs with a fixed title, on
 * the WebView_base2 activity's context. Every dialog's listeners share one JsResult. OK confirms
 * it. Cancel, Back or an outside touch cancels it. Only one of these paths runs per dialog.
 */
package com.mitetor.finance.activitys;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebViewBase2ChromeClient extends WebChromeClient
{
    final WebView_base2 webViewBase2;

    WebViewBase2ChromeClient( final WebView_base2 webViewBase2 )
    {
        this.webViewBase2 = webViewBase2;
    }

    @Override
    public boolean onJsAlert( final WebView view, final String url, final String message,
                              final JsResult result )
    {
        // An alert has only an OK button, so Back or an outside touch goes through the cancel
        // listener.
        new AlertDialog.Builder( webViewBase2.context ).setTitle( "提示：" ).setMessage( message )
                .setPositiveButton( android.R.string.ok, new WebViewBase2AlertOkListener( this, result ) )
                .setOnCancelListener( new WebViewBase2ConfirmCancelListener( this, result ) )
                .create().show();
        // Returning true tells WebView the dialog is handled here. The page script stays blocked
        // until the button or cancel listener settles result.
        return true;
    }

    @Override
    public boolean onJsConfirm( final WebView view, final String url, final String message,
                                final JsResult result )
    {
        // A confirm adds a Cancel button, so the page's confirm() can receive false.
        new AlertDialog.Builder( webViewBase2.context ).setTitle( "提示：" ).setMessage( message )
                .setPositiveButton( android.R.string.ok, new WebViewBase2ConfirmOkListener( this, result ) )
                .setNegativeButton( android.R.string.cancel, new WebViewBase2ConfirmCancelListener( this, result ) )
                .setOnCancelListener( new WebViewBase2ConfirmCancelListener( this, result ) )
                .create().show();
        // Returning true keeps WebView from showing its own confirm dialog.
        return true;
    }
}
