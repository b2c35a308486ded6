/*
 * Opens the quote detail for a tapped row of the price list. A tap is ignored when its position is
 * not below the current number of quotes.
 */
package com.mitetor.finance.fragments;

import android.view.View;
import android.widget.AdapterView;

class FirstListClickListener implements AdapterView.OnItemClickListener {

    final QuoteListFragment2 fragment;

    FirstListClickListener(QuoteListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (fragment.quotes.size() > position) {
            fragment.openQuote(position);
        }
    }
}
