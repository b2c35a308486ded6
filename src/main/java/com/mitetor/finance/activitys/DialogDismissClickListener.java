/*
 * Dialog button handler that only dismisses the clicked dialog; the Tab_OptionalA it holds is not
 * used when clicked.
 */
package com.mitetor.finance.activitys;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener{
	final Tab_OptionalA activity;

	DialogDismissClickListener(final Tab_OptionalA activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
