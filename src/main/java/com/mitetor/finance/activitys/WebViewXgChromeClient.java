package com.mitetor.finance.activitys;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Replaces the WebView's built-in JavaScript alert and confirm with AlertDialogs built on
 * webViewXG.context.
 */
final class WebViewXgChromeClient extends WebChromeClient
{
    final WebViewXG webViewXG;

    WebViewXgChromeClient( final WebViewXG webViewXG )
    {
        this.webViewXG = webViewXG;
    }

    @Override
    public boolean onJsAlert( final WebView view, final String url, final String message,
            final JsResult result )
    {
        new AlertDialog.Builder( webViewXG.context ).setTitle( "提示：" ).setMessage( message )
                .setPositiveButton( android.R.string.ok, new WebViewXgAlertOkListener( this, result ) )
                .setOnCancelListener( new WebViewXgConfirmCancelListener( this, result ) )
                .create().show();
        // Returning true tells WebView the dialog is handled here. The page script stays blocked
        // until the button or cancel listener settles result.
        return true;
    }

    @Override
    public boolean onJsConfirm( final WebView view, final String url, final String message, final JsResult result )
    {
        // OK confirms and Cancel cancels result, so the page's confirm() returns true or false.
        new AlertDialog.Builder( webViewXG.context ).setTitle( "提示：" ).setMessage( message )
                .setPositiveButton( android.R.string.ok, new WebViewXgConfirmOkListener( this, result ) )
                .setNegativeButton( android.R.string.cancel, new WebViewXgConfirmCancelListener( this, result ) )
                .setOnCancelListener( new WebViewXgConfirmCancelListener( this, result ) )
                .create().show();
        return true;
    }
}
