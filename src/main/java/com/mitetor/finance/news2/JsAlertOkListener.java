/*
 * OK button of a JavaScript alert dialog: confirming the JsResult lets the page's alert() call
 * return.
 */
package com.mitetor.finance.news2;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertOkListener implements DialogInterface.OnClickListener {
	final JsResult result;
	final JsDialogClient chromeClient;
	
	JsAlertOkListener(final JsDialogClient chromeClient, final JsResult result){
		this.chromeClient = chromeClient;
		this.result = result;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Each JsResult must be confirmed or cancelled exactly once; this is the alert's only
		// button.
		result.confirm();
	}
}
