/*
 * Forwards a click on the month label to the activity's main handler as a request to open the date
 * picker.
 */
package com.mitetor.finance.m1006.view;

import android.view.View;

class DatePickerClickListener implements View.OnClickListener {

    final M1006FA activity;

    DatePickerClickListener(M1006FA activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mainHandler.sendEmptyMessage(M1006FA.HANDLE_POPUP_DATEPICKER);
    }
}
