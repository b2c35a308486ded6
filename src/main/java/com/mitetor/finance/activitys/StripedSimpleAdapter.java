/*
 * SimpleAdapter that keeps the normal binding of map values to views and then paints each row's
 * background from the activity's rowColors, cycling by position. rowColors must not be empty.
 */
package com.mitetor.finance.activitys;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;

class StripedSimpleAdapter extends SimpleAdapter {
	final Tab_OptionalA activity;

	public StripedSimpleAdapter(final Tab_OptionalA activity, final Context context, final List data, final int resource, final String[] from, final int[] to) {
		super(context, data, resource, from, to);
		this.activity = activity;
	}

	@Override
	public View getView (final int position, final View convertView, final ViewGroup parent) {
		final View view = super.getView(position, convertView, parent);
		// With three colours, position 4 gives 4 % 3 = 1 and so uses rowColors[1].
		final int lineIndex = position % this.activity.rowColors.length;
		view.setBackgroundColor(this.activity.rowColors[lineIndex]);
		return view;
	}
}
