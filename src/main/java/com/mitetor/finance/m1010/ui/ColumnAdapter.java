/*
 * Adapts the column-settings activity's columns to checkbox rows. The row count and the items come
 * from activity.columns, not from the ArrayAdapter's own storage. Each row is labeled with its
 * column name, and a ColumnCheckListener writes checkbox changes back to that column.
 */
package com.mitetor.finance.m1010.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.mitetor.finance.R;
import com.mitetor.finance.m1010.model.NewsConfig;
import com.mitetor.finance.view.ViewFinder;

import java.util.List;

class ColumnAdapter extends ArrayAdapter {

	final MultipleChoiceA activity;

	public ColumnAdapter(MultipleChoiceA activity, Context context,
			int resource, List objects) {
		super(context, resource, objects);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null columns list yields an empty list instead of an exception.
		return activity.columns == null ? 0 : activity.columns.size();
	}

	public NewsConfig getColumn(int location) {
		return activity.columns.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return getColumn(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < 0 || activity.columns.size() <= 0)
			return null;

		View v = convertView;
		if (v == null) {
			v = LayoutInflater.from(activity).inflate(
					R.layout.m1010_view_item_column_in_setting, null);
		}

		CheckBox cb = ViewFinder.find(v, R.id.checkBox);
		cb.setText(activity.columns.get(position).getName());
		// A new listener is attached on every bind, so a recycled row writes to its current
		// position, not the one it showed before.
		cb.setOnCheckedChangeListener(new ColumnCheckListener(this, position));

		// 以下只是为了更新ui
		
		CheckBox checkbox = (CheckBox) v.findViewById(R.id.checkBox);
		ImageView imageView = (ImageView) v
				.findViewById(R.id.imageViewDrag);
		// Only the first row is forced checked and has no drag handle; every other row shows the
		// handle.
		if (position == 0) {
			// 第一栏不允许反选
			checkbox.setChecked(true);
			checkbox.setClickable(false);

			imageView.setVisibility(View.GONE);
		} else {
			imageView.setVisibility(View.VISIBLE);
		}

		return v;
	}
}
