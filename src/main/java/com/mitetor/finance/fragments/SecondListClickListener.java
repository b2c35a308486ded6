package com.mitetor.finance.fragments;

import android.view.View;
import android.widget.AdapterView;

class SecondListClickListener implements AdapterView.OnItemClickListener {

    final QuoteListFragment2 fragment;

    SecondListClickListener(QuoteListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Same guard as the left list: positions beyond quotes are ignored rather than opened.
        if (fragment.quotes.size() > position) {
            fragment.openQuote(position);
        }
    }
}
