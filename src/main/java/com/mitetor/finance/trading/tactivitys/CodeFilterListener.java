package com.mitetor.finance.trading.tactivitys;

import android.view.View;
import android.widget.AdapterView;

class CodeFilterListener implements AdapterView.OnItemSelectedListener {
    final TradeListActivity activity;

    CodeFilterListener(TradeListActivity activity) {
        this.activity = activity;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // codeValues must line up with the code names given to the spinner. 902 makes the handler
        // rebuild the list.
        activity.codeFilter = activity.codeValues[position];
        activity.sendMessage(902);
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
}
