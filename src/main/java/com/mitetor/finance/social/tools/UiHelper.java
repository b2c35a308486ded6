/*
 * Small stateless wrappers that set a dialog's message and show it, dismiss a dialog only while it
 * shows, and close the soft keyboard for a view's window.
 */
package com.mitetor.finance.social.tools;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the progress dialog and the soft keyboard for the chat account screens.
 */
public class UiHelper {
	public void showProgress(ProgressDialog dialog, String message) {
		dialog.setMessage(message);
		dialog.show();
	}

	public void dismissProgress(ProgressDialog dialog) {
		// The check keeps a dialog that is not showing from being dismissed.
		if (dialog.isShowing())
			dialog.dismiss();
	}

	/**
	 * The view must be attached, since its window token picks the window. Flag 0 hides the
	 * keyboard however it was opened.
	 */
	public void hideKeyboard(Activity activity, View view) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
