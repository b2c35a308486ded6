/*
 * Copies the upper-alert switch state into AlertPriceA.upperEnabled on every toggle, so the
 * activity reads the flag rather than the view.
 */
package com.mitetor.finance.activitys;

import android.widget.CompoundButton;

class AlertPriceUpperCheckListener implements CompoundButton.OnCheckedChangeListener {

    final AlertPriceA alertPrice;

    AlertPriceUpperCheckListener(AlertPriceA alertPriceA) {
        alertPrice = alertPriceA;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        alertPrice.upperEnabled = isChecked;
    }
}
