/*
 * Stateless helpers for the trading screens: a network check with its warning toast, hiding the
 * keyboard, and a progress dialog that cannot be cancelled.
 */
package com.mitetor.finance.trading.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mitetor.finance.util.NetworkUtils;

/**
 * 交易模块辅助工具: network check, keyboard and progress dialog of the trading screens.
 */
public class TradeHelper {
	public boolean isAvailable(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}

	public void showUnavailable(Context context) {
		NetworkUtils.showToast(context, "网络不可用，请检查网络设置");
	}

	/** Hides the keyboard before the request goes out. */
	public void prepareView(Activity activity, View view) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public void showProgress(ProgressDialog dialog, String message) {
		dialog.setMessage(message);
		// Not cancelable, so Back cannot close the dialog; only dismissProgress ends it.
		dialog.setCancelable(false);
		dialog.show();
	}

	public void dismissProgress(ProgressDialog dialog) {
		// Guarded, so a second dismiss, or one for a dialog never shown, does nothing.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
