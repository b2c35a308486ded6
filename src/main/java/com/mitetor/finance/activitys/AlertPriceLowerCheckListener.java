/*
 * Copies the lower-alert switch state into AlertPriceA.lowerEnabled on every toggle, so the
 * activity reads the flag rather than the view.
 */
package com.mitetor.finance.activitys;

import android.widget.CompoundButton;

class AlertPriceLowerCheckListener implements CompoundButton.OnCheckedChangeListener {

    final AlertPriceA alertPrice;

    AlertPriceLowerCheckListener(AlertPriceA alertPriceA) {
        alertPrice = alertPriceA;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        alertPrice.lowerEnabled = isChecked;
    }
}
