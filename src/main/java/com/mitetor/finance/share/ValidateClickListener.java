package com.mitetor.finance.share;

import android.view.View;

class ValidateClickListener implements View.OnClickListener {
	final ShareDialog dialog;

	ValidateClickListener(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Runs the validate step for this share type, then closes the dialog.
		dialog.runValidateAction(dialog.shareType);
		dialog.dialog.dismiss();
	}
}
