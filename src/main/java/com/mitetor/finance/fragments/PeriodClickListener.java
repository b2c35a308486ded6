/*
 * Opens a dialog of period labels from select_period; PeriodDialogListener gets the same labels to
 * set the button text.
 */
package com.mitetor.finance.fragments;

import android.app.AlertDialog;
import android.view.View;

import com.mitetor.finance.R;

class PeriodClickListener implements View.OnClickListener {

	final KlineFragment fragment;

	PeriodClickListener(final KlineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String[] periods = fragment.getResources().getStringArray(
				R.array.select_period);
		new AlertDialog.Builder(fragment.getActivity())
				.setTitle("选择周期")
				.setItems(periods,
						new PeriodDialogListener(this,periods))
				.show();

	}
}
