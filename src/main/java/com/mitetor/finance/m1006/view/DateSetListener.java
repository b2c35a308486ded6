package com.mitetor.finance.m1006.view;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener {

	DateSetListener(M1006FA activity) {
		this.activity = activity;
	}

	final M1006FA activity;
	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		activity.selectedYear = year;
		// The month arrives 0-based from the picker, the same base DaySelectListener derives.
		activity.selectedMonth = month;
		activity.selectedDay = dayOfMonth;

		// 997 is posted on every pick, even when the date is unchanged. 996 and 998 follow only a
		// reload.
		activity.postMessage(997);

		// only reload when the picked date actually changed
		if (!activity.formatDate(activity.selectedYear, activity.selectedMonth,
				activity.selectedDay).equals(activity.startDate)) {
			activity.startDate = activity.formatDate(activity.selectedYear,
					activity.selectedMonth, activity.selectedDay);
			activity.loadEvents(activity.startDate);
			activity.postDateMessage(996, activity.startDate);
			activity.postMessage(998);
		}

	}
}
