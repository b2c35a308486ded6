/*
 * Dialog button listener that dismisses the clicked dialog whichever button was pressed, and
 * leaves the host untouched.
 */
package com.mitetor.finance.activitys;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener  {
	final ActionLinkHolder host;
	
	DialogDismissListener(final ActionLinkHolder host) {
		this.host = host;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
	    dialog.dismiss();
    }
}
