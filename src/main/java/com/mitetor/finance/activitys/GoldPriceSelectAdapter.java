/*
 * List adapter that shows the gs_name value of each map in GoldPriceSelectA.items as one text row;
 * a null items list yields no rows. getItem and getItemId return null and 0, so click handlers
 * must index items themselves.
 */
package com.mitetor.finance.activitys;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitetor.finance.R;

class GoldPriceSelectAdapter extends BaseAdapter {

    final GoldPriceSelectA goldPriceSelect;

    GoldPriceSelectAdapter(GoldPriceSelectA goldPriceSelect) {
        super();
        this.goldPriceSelect = goldPriceSelect;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goldPriceSelect.items != null ? goldPriceSelect.items.size() : 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never reused.
        final View view = goldPriceSelect.inflater.inflate(R.layout.gold_select_item, null);
        ((TextView) view.findViewById(
                R.id.slvtext)).setText(goldPriceSelect.items.get(position).get("gs_name"));
        return view;
    }
}
