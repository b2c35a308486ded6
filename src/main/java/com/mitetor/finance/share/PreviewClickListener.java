/*
 * Row-three click handler: runs the preview action for the dialog's share type, then dismisses the
 * dialog.
 */
package com.mitetor.finance.share;

import android.view.View;

class PreviewClickListener implements View.OnClickListener {
	final ShareDialog dialog;

	PreviewClickListener(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.runPreviewAction(dialog.shareType);
		dialog.dialog.dismiss();
	}
}
