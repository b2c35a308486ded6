/*
 * Dialog button listener that hands a positive click to its HelpA activity to start dialing.
 */
package com.mitetor.finance.m1011.ui;

import android.content.DialogInterface;

class CallListener implements DialogInterface.OnClickListener {

	final HelpA helpActivity;
	
	CallListener(HelpA helpActivity) {
		this.helpActivity = helpActivity ;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		helpActivity.callPhone();
	}
}
