/*
 * Click listener that closes the CurrencyConverterA screen it was built with by calling finish.
 */
package com.mitetor.finance.activitys;

import android.view.View;

class CurrencyConverterCloseListener implements View.OnClickListener {

    final CurrencyConverterA converter;

    CurrencyConverterCloseListener(CurrencyConverterA converterA) {
        converter = converterA;
    }

    @Override
    public void onClick(View view) {
        converter.finish();
    }
}
