/*
 * Refresh button handler: starts a new rate load through loadRates and resets reverseMode, so
 * later calculator dialogs receive false.
 */
package com.mitetor.finance.activitys;

import android.view.View;

class CurrencyConverterRefreshClickListener implements View.OnClickListener {

    final CurrencyConverterA converter;

    CurrencyConverterRefreshClickListener(CurrencyConverterA converterA) {
        converter = converterA;
    }

    @Override
    public void onClick(View view) {
        converter.loadRates();
        converter.reverseMode = false;

    }
}
