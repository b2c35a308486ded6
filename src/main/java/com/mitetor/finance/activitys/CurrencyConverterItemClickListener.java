/*
 * Opens a calculator dialog for the tapped currency row. The tapped position indexes rateItems
 * directly, which matches the adapter's row order.
 */
package com.mitetor.finance.activitys;

import android.view.View;
import android.widget.AdapterView;

import com.mitetor.finance.R;
import com.mitetor.finance.view.ProgressView;

class CurrencyConverterItemClickListener implements AdapterView.OnItemClickListener {

    final CurrencyConverterA converter;

    CurrencyConverterItemClickListener(CurrencyConverterA converterA) {
        converter = converterA;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The dialog gets the row's name, rate, RMB value, amount and code plus the activity's
        // current reverseMode; it is kept on the activity and replaced on each tap.
        converter.progressView = new ProgressView(
                converter,
                R.style.CalculatorDialog,
                R.layout.currency_calculator,
                converter.rateItems.get(position).getName(),
                converter.rateItems.get(position).getRate(),
                converter.rateItems.get(position).getRmb(),
                converter.rateItems.get(position).getMoney(),
                converter.reverseMode,
                converter.rateItems.get(position).getCode()
                );
        converter.progressView.show();
    }
}
