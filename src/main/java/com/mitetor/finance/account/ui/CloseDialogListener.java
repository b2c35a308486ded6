/*
 * Dismisses the owner's most recently shown dialog on click; the change-nickname dialog's cancel
 * button uses it.
 */
package com.mitetor.finance.account.ui;

import android.view.View;

class CloseDialogListener implements View.OnClickListener {

	private final MXXXXUserA owner;

	public CloseDialogListener(MXXXXUserA activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
	}

}
