package com.mitetor.finance.activitys;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener  {
	final ActionLinkHolder dialogActivity;
	
	DialogDismissListener(
			com.mitetor.finance.activitys.ActionLinkHolder actionLinkHolder) {
		this.dialogActivity = actionLinkHolder;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
	    dialog.dismiss();
    }
}
