package com.mitetor.finance.trading.tactivitys;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final TradeListActivity activity;

    DateSetListener(TradeListActivity activity) {
        this.activity = activity;
    }

    /**
     * Month arrives zero-based, as formatDate expects. Picking the date already loaded updates
     * year, month and day but skips the reload and button update.
     */
    public void onDateSet(DatePicker view, int year, int month, int day) {
        activity.year = year;
        activity.month = month;
        activity.day = day;
        // 判断当前日期是否已经加载，若是没有，重新加载数据
        if (!activity.formatDate(activity.year, activity.month, activity.day).equals(activity.selectedDate)) {
            activity.selectedDate = activity.formatDate(activity.year, activity.month, activity.day);
            activity.loadData(activity.selectedDate);
            activity.dateButton.setText(activity.selectedDate);
        }
    }
}
