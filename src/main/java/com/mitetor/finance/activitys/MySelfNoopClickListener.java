/*
 * Dialog button handler tied to Tab_MySelf_Activity; its onClick body is empty, so a click runs
 * none of its own code.
 */
package com.mitetor.finance.activitys;

import android.content.DialogInterface;

class MySelfNoopClickListener implements DialogInterface.OnClickListener {
	final Tab_MySelf_Activity activity;

	MySelfNoopClickListener(final Tab_MySelf_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (final DialogInterface dialog, final int which) {
	}
}
