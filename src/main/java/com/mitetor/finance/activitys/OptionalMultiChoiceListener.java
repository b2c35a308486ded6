/*
 * Records each toggle into the activity's checked array by item index; OptionalSaveClickListener
 * later deletes the checked codes.
 */
package com.mitetor.finance.activitys;

import android.content.DialogInterface;

class OptionalMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
	final Tab_OptionalA activity;

	OptionalMultiChoiceListener(final Tab_OptionalA activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (final DialogInterface dialog, final int which, final boolean isChecked) {
		this.activity.checked[which] = isChecked;
	}
}
