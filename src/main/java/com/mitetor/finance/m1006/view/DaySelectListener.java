/*
 * Handles a tap on the week-day grid: marks that cell as selected and copies its year, month and
 * day into the activity. It calls loadEvents only when the formatted date differs from startDate.
 * The month button label is refreshed on every tap.
 */
package com.mitetor.finance.m1006.view;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class DaySelectListener implements AdapterView.OnItemClickListener {

	DaySelectListener(M1006FA activity) {
		this.activity = activity;
	}

	final M1006FA activity;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.i(M1006FA.tag, "day:" + activity.weekDays[position]);

		activity.selectedIndex = position;
		activity.dayGridAdapter.setSelectedPosition(position);
		activity.dayGridAdapter.notifyDataSetChanged();

		activity.selectedYear = activity.dayGridAdapter.getYearAt(activity.selectedIndex);
		// getMonthAt is 1-based and is shifted to the 0-based month that a DatePickerDialog
		// reports and that monthNames is indexed by, so 3 becomes 2.
		activity.selectedMonth = activity.dayGridAdapter.getMonthAt(activity.selectedIndex) - 1;
		// The day is parsed from the cell's label text, so a non-numeric label throws
		// NumberFormatException.
		activity.selectedDay = Integer
				.parseInt(activity.weekDays[activity.selectedIndex]);

		// only reload when the selected date actually changed
		if (!activity.formatDate(activity.selectedYear, activity.selectedMonth,
				activity.selectedDay).equals(activity.startDate)) {
			activity.startDate = activity.formatDate(activity.selectedYear,
					activity.selectedMonth, activity.selectedDay);
			activity.loadEvents(activity.startDate);
		}

		activity.monthButton.setText(activity.monthNames[activity.selectedMonth]);

	}
}
