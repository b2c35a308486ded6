package com.mitetor.finance.activitys;

import android.widget.CompoundButton;

class AlertPriceTCheckListener implements CompoundButton.OnCheckedChangeListener {

    final AlertPriceA alertPrice;

    AlertPriceTCheckListener(AlertPriceA alertPriceA) {
        alertPrice = alertPriceA;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        alertPrice.upperEnabled = isChecked;
    }
}
