/*
 * Dismisses the owning user screen's current dialog when clicked; the change-password dialog's
 * cancel button uses it.
 */
package com.mitetor.finance.account.ui;

import android.view.View;

class CancelDialogListener implements View.OnClickListener {

	private final MXXXXUserA owner;

	public CancelDialogListener(MXXXXUserA activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		// dialog always holds the dialog shown last, because each show method overwrites it.
		owner.dialog.dismiss();
	}

}
