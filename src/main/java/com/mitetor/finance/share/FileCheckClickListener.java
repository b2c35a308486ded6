/*
 * Row-two click handler: runs the file-check action for the dialog's share type, then dismisses
 * the dialog.
 */
package com.mitetor.finance.share;

import android.view.View;

class FileCheckClickListener implements View.OnClickListener {
	final ShareDialog dialog;

	FileCheckClickListener(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.runFileCheckAction(dialog.shareType);
		dialog.dialog.dismiss();
	}
}
