package com.mitetor.finance.trading.tactivitys;

import android.view.View;
import android.widget.AdapterView;

class StatusFilterListener implements AdapterView.OnItemSelectedListener {
    final TradeListActivity activity;

    StatusFilterListener(TradeListActivity activity) {
        this.activity = activity;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // typeValues must line up with the spinner entries. A value must equal BuySell exactly,
        // except "2", which passes everything.
        activity.typeFilter = activity.typeValues[position];
        activity.sendMessage(902);
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
}
