/*
 * Click listener that closes the AlertPriceA screen it was built with, calling finish on any
 * click.
 */
package com.mitetor.finance.activitys;

import android.view.View;

class AlertPriceCloseListener implements View.OnClickListener {

    final AlertPriceA alertPrice;

    AlertPriceCloseListener(AlertPriceA alertPriceA) {
        alertPrice = alertPriceA;
    }

    @Override
    public void onClick(View view) {
        alertPrice.finish();
    }
}
