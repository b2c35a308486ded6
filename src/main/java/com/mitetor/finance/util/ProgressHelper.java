/*
 * Shows a cancelable spinner dialog with a message, and dismisses it; dismissal ignores a null
 * dialog and swallows anything dismiss throws.
 */
package com.mitetor.finance.util;

import android.app.ProgressDialog;

public class ProgressHelper {
	public void showProgress(ProgressDialog progressDialog, String msg) {
		progressDialog.setIndeterminate(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		progressDialog.setMessage(msg);
		progressDialog.show();
	}

	public void dismissProgress(ProgressDialog progressDialog) {
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				// dialog may already be detached from its window
			}
		}
	}
}
