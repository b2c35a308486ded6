/*
 * Supplies the price columns of the quote board, one row per entry of the fragment's quotes list.
 * Each cell is coloured from the 0/1/2 flags that updateQuote stores in the PriceData. Cells index
 * fragment.rowColors, so every flag read here must be 0, 1 or 2. Rows whose highlight flag is set
 * show the last price on a coloured background; other rows show it as coloured text.
 */
package com.mitetor.finance.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitetor.finance.R;
import com.mitetor.finance.model.PriceData;
import com.mitetor.finance.view.ViewFinder;

/**
 * Row adapter for the left list
 */
class QuoteRowAdapter extends BaseAdapter {

    final QuoteListFragment2 fragment;

    QuoteRowAdapter(QuoteListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.quotes.size();
    }

    @Override
    public Object getItem(int position) {
        return getQuote(position);
    }

    public PriceData getQuote(int position) {
        return fragment.quotes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        View row = v;
        // A recycled row keeps its views, so every text, text colour and background below is set
        // again, leaving nothing from its previous position.
        if (row == null) {
            row = fragment.inflater.inflate(R.layout.item_priceboard, null);
        }

        TextView lastView = (TextView) ViewFinder.find(row, R.id.pb_last);// 现价
        TextView lowView = (TextView) ViewFinder.find(row, R.id.pb_low);
        TextView lastCloseView = (TextView) ViewFinder.find(row, R.id.pb_lastclose);
        TextView updownView = (TextView) ViewFinder.find(row, R.id.pb_updown);// 涨跌
        TextView updownPercentView = (TextView) ViewFinder.find(row, R.id.pb_updown_percent);// 涨跌百分比
        TextView highView = (TextView) ViewFinder.find(row, R.id.pb_high);
        TextView openView = (TextView) ViewFinder.find(row, R.id.pb_open);

        lastView.setText(getQuote(position).getPriceLast());
        lowView.setText(getQuote(position).getPriceLow());
        lastCloseView.setText(getQuote(position).getPriceLastClose());
        updownView.setText(getQuote(position).getPriceUpdown());
        updownPercentView.setText(getQuote(position).getPriceUpdownPercent());
        highView.setText(getQuote(position).getPriceHigh());
        openView.setText(getQuote(position).getPriceOpen());

        /*********************** 字体颜色 ************************/
        lastCloseView.setTextColor(fragment.getResources().getColor(R.color.quote_row_stay));

        // Highlighted row: the background comes from the rank flag, for example the colour at
        // index 0 when the price is above the previous close. The text is dark when the volume
        // flag is 2 (unchanged) and uses the stay colour otherwise.
        if (getQuote(position).getPriceFlag()) {
            lastView.setBackgroundColor(fragment.rowColors[getQuote(position).getPriceRank()]);
            if (getQuote(position).getPriceVolume() == 2) {
                lastView.setTextColor(fragment.getResources().getColor(R.color.quote_row_text_dark));
            } else {
                lastView.setTextColor(fragment.getResources().getColor(R.color.quote_row_stay));
            }
            updownView.setTextColor(fragment.rowColors[getQuote(position).getPriceVolume()]);
            updownPercentView.setTextColor(fragment.rowColors[getQuote(position).getPriceHoldings()]);
        } else {
            // Unhighlighted row: there is no background, and the rank colour goes to the text
            // instead.
            lastView.setBackgroundColor(fragment.getResources().getColor(android.R.color.transparent));
            lastView.setTextColor(fragment.rowColors[getQuote(position).getPriceRank()]);
            updownView.setTextColor(fragment.rowColors[getQuote(position).getPriceVolume()]);
            updownPercentView.setTextColor(fragment.rowColors[getQuote(position).getPriceHoldings()]);
        }
        // Open, high and low each use their own flag, set in updateQuote by comparing that value
        // with the previous close.
        openView.setTextColor(fragment.rowColors[getQuote(position).getPriceLotSize()]);
        highView.setTextColor(fragment.rowColors[getQuote(position).getPriceSpread()]);
        lowView.setTextColor(fragment.rowColors[getQuote(position).getPriceRatio()]);

        /*********************** 背景颜色 ******************************/
        int k = position % fragment.rowBackgrounds.length;
        // Uses the same alternating colour as the name row at this position, so both columns
        // match.
        row.setBackgroundColor(fragment.rowBackgrounds[k]);

        return row;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();// 调用此方法，会更新视图，调用getView。
    }
}
