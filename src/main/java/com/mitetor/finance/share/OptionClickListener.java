/*
 * Row-four click handler: dismisses the dialog first, then runs the option action for its share
 * type.
 */
package com.mitetor.finance.share;

import android.view.View;

class OptionClickListener implements View.OnClickListener {
	final ShareDialog dialog;

	OptionClickListener(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dialog.dismiss();
		dialog.runOptionAction(dialog.shareType);
	}
}
