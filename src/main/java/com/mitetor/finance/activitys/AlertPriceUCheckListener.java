package com.mitetor.finance.activitys;

import android.widget.CompoundButton;

class AlertPriceUCheckListener implements CompoundButton.OnCheckedChangeListener {

    final AlertPriceA alertPrice;

    AlertPriceUCheckListener(AlertPriceA alertPriceA) {
        alertPrice = alertPriceA;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        alertPrice.lowerEnabled = isChecked;
    }
}
