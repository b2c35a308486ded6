/*
 * Replaces the WebView's JavaScript alert and confirm boxes with AlertDialogs built on the
 * fragment's activity. Each handler returns true, taking over the JsResult, and hands it to a
 * listener that confirms or cancels it. This keeps the page's script from waiting on a result
 * nobody settles.
 */
package com.mitetor.finance.news2;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class JsDialogClient extends WebChromeClient {
	
	final NewsDetailFragment fragment;
	
	JsDialogClient(final NewsDetailFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {		
		final AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity())
            .setTitle("提示：")
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, new JsAlertOkListener(this, result))
            .setOnCancelListener(new JsConfirmCancelListener(this, result))
            .create();	
		dialog.show();        
        // Returning true means this client owns the dialog, so a button or cancelling the dialog
        // must later confirm or cancel result.
        return true;
	}

	@Override
	public boolean onJsConfirm(final WebView view, final String url, final String message, final JsResult result) {
		final AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity())
            .setTitle("提示：")
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, new JsConfirmOkListener(this, result))
            .setNegativeButton(android.R.string.cancel, new JsConfirmCancelListener(this, result))
            .setOnCancelListener(new JsConfirmCancelListener(this, result))
            .create();	
		dialog.show();
		// As in onJsAlert, the dialog's listeners now own the result.
		return true;
	}
}
