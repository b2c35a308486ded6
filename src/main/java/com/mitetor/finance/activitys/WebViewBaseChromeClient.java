/*
 * Shows a page's JavaScript alert and confirm calls as native AlertDialogs with a fixed title.
 * Every dialog's listeners share one JsResult. OK confirms it, and Cancel, Back or an outside
 * touch cancels it. The stored WebView_base is never used for the dialogs.
 */
package com.mitetor.finance.activitys;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebViewBaseChromeClient extends WebChromeClient
{
    final WebView_base webViewBase;

    WebViewBaseChromeClient( final WebView_base webViewBase )
    {
        this.webViewBase = webViewBase;
    }

    @Override
    public boolean onJsAlert( final WebView view, final String url, final String message,
            final JsResult result )
    {
        // The dialog uses the calling WebView's own context.
        new AlertDialog.Builder( view.getContext() ).setTitle( "提示：" ).setMessage( message )
                .setPositiveButton( android.R.string.ok, new WebViewBaseAlertOkListener( this, result ) )
                .setOnCancelListener( new WebViewBaseConfirmCancelListener( this, result ) )
                .create().show();
        // Returning true stops WebView showing its own dialog. The script waits until the button
        // or cancel listener settles result.
        return true;
    }

    @Override
    public boolean onJsConfirm( final WebView view, final String url, final String message,
            final JsResult result )
    {
        // A confirm adds a Cancel button, so the page's confirm() can receive false.
        new AlertDialog.Builder( view.getContext() ).setTitle( "提示：" ).setMessage( message )
                .setPositiveButton( android.R.string.ok, new WebViewBaseConfirmOkListener( this, result ) )
                .setNegativeButton( android.R.string.cancel, new WebViewBaseConfirmCancelListener( this, result ) )
                .setOnCancelListener( new WebViewBaseConfirmCancelListener( this, result ) ).create().show();
        // Returning true keeps WebView from showing its own confirm dialog.
        return true;
    }
}
