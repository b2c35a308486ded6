/*
 * Supplies the name column of the quote board: one row per entry of the fragment's quotes list,
 * showing its price name. Items and ids are not exposed (null and 0), so rows are addressed by
 * position only.
 */
package com.mitetor.finance.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitetor.finance.R;
import com.mitetor.finance.view.ViewFinder;

/**
 * Row adapter for the right list
 */
class NameRowAdapter extends BaseAdapter {

    final QuoteListFragment2 fragment;

    NameRowAdapter(QuoteListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.quotes.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        View row = v;
        if (row == null) {
            row = fragment.inflater.inflate(R.layout.item_priceboard_name, null);
        }

        TextView nameView = (TextView) ViewFinder.find(row, R.id.pb_symbol);
        nameView.setText(fragment.quotes.get(position).getPriceName());

        // Backgrounds alternate by position over rowBackgrounds. With two colours, row 3 gives 3 %
        // 2 = 1, the second colour, which matches the price row at the same position.
        int k = position % fragment.rowBackgrounds.length;
        row.setBackgroundColor(fragment.rowBackgrounds[k]);
        return row;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
