/*
 * Dialog button listener that dismisses the dialog it was clicked in, so nothing else is done.
 */
package com.mitetor.finance.m1011.ui;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

	final HelpA helpActivity;
	
	DismissListener(HelpA helpActivity) {
		this.helpActivity = helpActivity ;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	

}
