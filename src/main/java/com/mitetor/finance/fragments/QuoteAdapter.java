/*
 * Renders the quote list fragment's displayList, one map per row, as rows of time, price and
 * volume. The adapter holds no data of its own: the count and every cell are read from the
 * fragment each time. The fragment must therefore rebuild displayList and call
 * notifyDataSetChanged to refresh. Price text is coloured by the sign of the row's UpDown value.
 */
package com.mitetor.finance.fragments;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitetor.finance.R;
import com.mitetor.finance.view.ViewFinder;

import java.util.Map;

class QuoteAdapter extends BaseAdapter {
    final QuoteListFragment fragment;

    QuoteAdapter(QuoteListFragment f) {
        this.fragment = f;
    }

    @Override
    public int getCount() {
        // A null list, as before the first showQuote, shows as an empty list instead of failing.
        return this.fragment.displayList != null ? this.fragment.displayList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Rows are recycled: a new row is inflated only when the ListView has none to reuse.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View convView;
        if (convertView == null) {
            convertView = this.fragment.inflater.inflate(R.layout.quote_list_container, null);
        }
        convView = convertView;
        TextView time_text = (TextView) ViewFinder.find(convView, R.id.time_text);
        TextView fprice_text = (TextView) ViewFinder.find(convView, R.id.fprice_text);
        TextView fvolume_text = (TextView) ViewFinder.find(convView, R.id.fvolume_text);
        // Rows fall back to white when there is no change.
        fprice_text.setTextColor(Color.WHITE);
        // UpDown must parse as a float or getView throws. Negative changes turn the price opaque
        // green and positive ones opaque red.
        float tmp = Float.parseFloat((String) this.fragment.displayList.get(position).get("UpDown"));
        if (tmp != 0) {
            if (tmp < 0) {
                fprice_text.setTextColor(0xFF00FF00);
            } else {
                fprice_text.setTextColor(0xFFFF0000);
            }
        } else {
            fprice_text.setTextColor(Color.WHITE);
        }
        // The last row has no older neighbour, so its raw volume is shown.
        if (position == this.fragment.displayList.size() - 1) {
            time_text.setText((String) this.fragment.displayList.get(position).get("time"));
            fprice_text.setText((String) this.fragment.displayList.get(position).get("fprice"));
            fvolume_text.setText((String) this.fragment.displayList.get(position).get("fvolume"));
        } else {
            time_text.setText((String) this.fragment.displayList.get(position).get("time"));
            fprice_text.setText((String) this.fragment.displayList.get(position).get("fprice"));
            // volume shown as the difference to the next (older) row
            if (!((String) this.fragment.displayList.get(position).get("fvolume")).equals("") && !((String) this.fragment.displayList.get(position + 1).get("fvolume")).equals("")) {
                // Example: fvolume 1500 on this row and 1200 on the next gives 300. BigDecimal
                // keeps decimal text exact, and toPlainString avoids exponent notation.
                fvolume_text.setText(new java.math.BigDecimal((String) this.fragment.displayList.get(position).get("fvolume")).subtract(new java.math.BigDecimal((String) this.fragment.displayList.get(position + 1).get("fvolume"))).toPlainString());
            } else {
                // If either volume is empty no difference can be taken, so the raw value is shown.
                fvolume_text.setText((String) this.fragment.displayList.get(position).get("fvolume"));
            }
        }
        return convView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
