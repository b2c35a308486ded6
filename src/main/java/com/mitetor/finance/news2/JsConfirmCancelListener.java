package com.mitetor.finance.news2;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Cancel button of a JavaScript confirm, and Back or a touch outside an alert or confirm. The
 * page's confirm() call then returns false.
 */
class JsConfirmCancelListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
	final JsResult result;
	final JsDialogClient chromeClient;
	
	JsConfirmCancelListener(final JsDialogClient chromeClient, final JsResult result){
		this.chromeClient = chromeClient;
		this.result = result;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
		
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		result.cancel();
	}
}
