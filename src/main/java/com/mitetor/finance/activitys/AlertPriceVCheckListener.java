package com.mitetor.finance.activitys;

import android.widget.CompoundButton;

class AlertPriceVCheckListener implements CompoundButton.OnCheckedChangeListener {

    final AlertPriceA alertPrice;

    AlertPriceVCheckListener(AlertPriceA alertPriceA) {
        alertPrice = alertPriceA;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        alertPrice.changeEnabled = isChecked;
    }
}
