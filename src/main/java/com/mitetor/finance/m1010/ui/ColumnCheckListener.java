/*
 * Copies a row checkbox's new state into the matching NewsConfig in the settings activity's
 * columns, at the position fixed when the row was bound.
 */
package com.mitetor.finance.m1010.ui;

import android.widget.CompoundButton;

class ColumnCheckListener implements CompoundButton.OnCheckedChangeListener {

	final ColumnAdapter adapter;
	final int position;

	ColumnCheckListener(ColumnAdapter adapter, int pos) {
		this.adapter = adapter;
		this.position = pos;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		this.adapter.activity.columns.get(position).setChecked(isChecked);
	}

}
