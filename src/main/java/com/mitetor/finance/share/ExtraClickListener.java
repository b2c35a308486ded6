/*
 * Row-five click handler: runs the dialog's extra action for its share type, then dismisses the
 * dialog.
 */
package com.mitetor.finance.share;

import android.view.View;

class ExtraClickListener implements View.OnClickListener {
	final ShareDialog dialog;

	ExtraClickListener(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.runExtraAction(dialog.shareType);
		dialog.dialog.dismiss();
	}
}
