/*
 * Dialog button listener for the help screen that dismisses the clicked dialog for any button,
 * without touching the help activity.
 */
package com.mitetor.finance.activitys;

import android.content.DialogInterface;

class HelpDialogDismissListener implements DialogInterface.OnClickListener {
	final HelpFeedbackA helpActivity;
	
	HelpDialogDismissListener(HelpFeedbackA helpActivity) {
		this.helpActivity = helpActivity;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
	    dialog.dismiss();
    }

}
