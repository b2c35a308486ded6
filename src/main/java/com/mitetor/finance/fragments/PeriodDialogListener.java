/*
 * Applies a chosen period: stores its code in the fragment, shows its label on the button, clears
 * the chart's init flag and reloads bars for that period.
 */
package com.mitetor.finance.fragments;

import android.content.DialogInterface;

class PeriodDialogListener implements DialogInterface.OnClickListener {
	final PeriodClickListener parentListener;
	final String[] periodItems;

	PeriodDialogListener(PeriodClickListener parentListener,
			String[] periodItems) {
		this.parentListener = parentListener;
		this.periodItems = periodItems;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only items 0 to 6 act, matching the seven entries of the fragment's periods array; other
		// indexes do nothing.
		switch (which) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			parentListener.fragment.period = parentListener.fragment.periods[which];
			parentListener.fragment.periodButton
					.setText(periodItems[which]);
			parentListener.fragment.chartView.setInitFlag(false);
			parentListener.fragment.startKlineTask(parentListener.fragment.selectedFlag, parentListener.fragment.code,
					parentListener.fragment.period);
			break;
		}
	}
}
