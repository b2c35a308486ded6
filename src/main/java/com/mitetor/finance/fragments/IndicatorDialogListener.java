/*
 * Applies the choice from the dialog that IndicatorClickListener shows: the index of the clicked
 * item selects an entry of the fragment's indicators array, which is set on chartView.
 */
package com.mitetor.finance.fragments;

import android.content.DialogInterface;

class IndicatorDialogListener implements DialogInterface.OnClickListener {
	final IndicatorClickListener parentListener;

	IndicatorDialogListener(IndicatorClickListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parentListener.fragment.chartView.setIndicator(parentListener.fragment.indicators[which]);
	}
}
