/*
 * Copies the change-alert switch state into AlertPriceA.changeEnabled on every toggle, so the
 * activity reads the flag rather than the view.
 */
package com.mitetor.finance.activitys;

import android.widget.CompoundButton;

class AlertPriceChangeCheckListener implements CompoundButton.OnCheckedChangeListener {

    final AlertPriceA alertPrice;

    AlertPriceChangeCheckListener(AlertPriceA alertPriceA) {
        alertPrice = alertPriceA;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        alertPrice.changeEnabled = isChecked;
    }
}
