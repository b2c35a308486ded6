/*
 * On a row tap, reads the tapped CheckableItemView's checked state and stores it in the column at
 * that position, so the saved selection matches the list.
 */
package com.mitetor.finance.m1010.ui;

import android.view.View;
import android.widget.AdapterView;

import com.mitetor.finance.m1010.view.CheckableItemView;

class ColumnItemClickListener implements AdapterView.OnItemClickListener {

	final MultipleChoiceA activity;

	ColumnItemClickListener(MultipleChoiceA activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		boolean check = ((CheckableItemView) view).isChecked();
		this.activity.columns.get(position).setChecked(check);
	}

}
