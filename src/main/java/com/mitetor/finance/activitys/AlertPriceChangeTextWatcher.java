/*
 * Routes a price field's finished text to AlertPriceA.limitTwoDecimals. Any edit made there to the
 * Editable fires this watcher again, so that method must leave already-valid text untouched or the
 * callbacks repeat.
 */
package com.mitetor.finance.activitys;

import android.text.Editable;
import android.text.TextWatcher;

class AlertPriceChangeTextWatcher implements TextWatcher {
    final AlertPriceA activity;

    AlertPriceChangeTextWatcher(AlertPriceA activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Hands the final, editable text to limitTwoDecimals after each change; the two other
        // callbacks do nothing.
        this.activity.limitTwoDecimals(s);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
