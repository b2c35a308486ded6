package com.mitetor.finance.news2;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * OK button of a JavaScript confirm dialog; confirming the JsResult makes the page's confirm()
 * return true.
 */
class JsConfirmOkListener implements DialogInterface.OnClickListener {
	final JsResult result;
	final JsDialogClient chromeClient;
	
	JsConfirmOkListener(final JsDialogClient chromeClient, final JsResult result){
		this.chromeClient = chromeClient;
		this.result = result;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The Cancel button and Back use JsConfirmCancelListener, so each exit path settles the
		// same result.
		result.confirm();	
	}
}
