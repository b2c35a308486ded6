/*
 * Opens PriceFA for a tapped watchlist row. It passes the row's quote fields, plus the exchange
 * found by matching the row's code against the activity's parallel codes and exchanges arrays.
 */
package com.mitetor.finance.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mitetor.finance.model.PriceData;

class OptionalItemClickListener implements AdapterView.OnItemClickListener {
	final Tab_OptionalA activity;

	OptionalItemClickListener(final Tab_OptionalA activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick (final AdapterView<?> parent, final View view, final int position, final long id) {
        // Taps past the loaded data do nothing; for example, position 3 with three entries is
        // ignored.
        if (this.activity.priceDataList.size() > position) {
            final PriceData priceData = this.activity.priceDataList.get(position);
            // index of the last matching code, first entry if none matches
            int index = 0;
            // codes and exchanges must stay the same length and in step, since the index found in
            // codes selects the exchange.
            for (int i = 0; i < this.activity.codes.length; ++i) {
                if (priceData.getPriceCode().equals(this.activity.codes[i])) {
                    index = i;
                }
            }
            final Intent intent = new Intent(this.activity, PriceFA.class);
            intent.putExtra("code", priceData.getPriceCode());
            intent.putExtra("name", priceData.getPriceName());
            intent.putExtra("ex", this.activity.exchanges[index]);
            // Exchange values are market keys such as "SGE", which "selected" carries too. With
            // no match, "selected" is not set.
            for (int i = 1; i < this.activity.selectedValues.length + 1; ++i) {
                // The indices run from 1, so i - 1 covers every entry. If several entries match,
                // the last one wins, because each putExtra replaces the earlier value.
                if (this.activity.selectedValues[i - 1].equals(this.activity.exchanges[index])) {
                    intent.putExtra("selected", this.activity.selectedValues[i - 1]);
                }
            }
            // The note field is sent under the key "decimal", and the quote values under their own
            // keys, as returned by PriceData.
            intent.putExtra("decimal", priceData.getPriceNote());
            intent.putExtra("last", priceData.getPriceLast());
            intent.putExtra("lastclose", priceData.getPriceLastClose());
            intent.putExtra("open", priceData.getPriceOpen());
            intent.putExtra("high", priceData.getPriceHigh());
            intent.putExtra("low", priceData.getPriceLow());
            intent.putExtra("time", priceData.getPriceQuoteTime());
            this.activity.startActivity(intent);
        }
	}
}
