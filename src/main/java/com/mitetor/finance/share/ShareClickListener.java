/*
 * Share-row click handler: starts the type-specific share through shareByType, then dismisses the
 * dialog.
 */
package com.mitetor.finance.share;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
	final ShareDialog dialog;
	ShareClickListener(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.shareByType();
		dialog.dialog.dismiss();
	}
}
