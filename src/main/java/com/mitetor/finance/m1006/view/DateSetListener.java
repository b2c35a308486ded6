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

		// HANDLE_TOSELECTION is posted on every pick, even when the date is unchanged.
		// HANDLE_REFRESH_MONTH and HANDLE_AFTER_SELECT follow only a reload.
		activity.postMessage(M1006FA.HANDLE_TOSELECTION);

		// only reload when the picked date actually changed
		if (!activity.formatDate(activity.selectedYear, activity.selectedMonth,
				activity.selectedDay).equals(activity.startDate)) {
			activity.startDate = activity.formatDate(activity.selectedYear,
					activity.selectedMonth, activity.selectedDay);
			activity.loadEvents(activity.startDate);
			activity.postDateMessage(M1006FA.HANDLE_REFRESH_MONTH, activity.startDate);
			activity.postMessage(M1006FA.HANDLE_AFTER_SELECT);
		}

	}
}
