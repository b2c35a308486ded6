/*
 * Dialog button listener that cancels the dialog it was clicked in, without touching the activity.
 */
package com.mitetor.finance.m1011.ui;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {

	final HelpA helpActivity;
	
	CancelListener(HelpA helpActivity) {
		this.helpActivity = helpActivity ;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

	

}
