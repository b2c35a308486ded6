/*
 * Opens a dialog of indicator names from the select_tech array when clicked;
 * IndicatorDialogListener handles the choice and reaches the fragment through this listener.
 */
package com.mitetor.finance.fragments;

import android.app.AlertDialog;
import android.view.View;

import com.mitetor.finance.R;

class IndicatorClickListener implements View.OnClickListener {

	final KlineFragment fragment;

	IndicatorClickListener(final KlineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		final String[] indicatorName = fragment.getResources().getStringArray(
				R.array.select_tech);
		new AlertDialog.Builder(fragment.getActivity())
				.setTitle("选择指标")
				.setItems(indicatorName,
						new IndicatorDialogListener(this)).show();

	}
}
