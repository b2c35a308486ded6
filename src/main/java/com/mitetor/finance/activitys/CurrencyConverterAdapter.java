/*
 * Feeds the currency converter's list from the activity's rateItems and builds one row per rate
 * with name, code, amount, RMB value, rate and flag icon. The list is read afresh on every call.
 * The load task therefore only has to replace rateItems and then call notifyDataSetChanged to
 * redraw. getItem and getItemId return null and 0, so click handlers index rateItems by position
 * themselves.
 */
package com.mitetor.finance.activitys;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitetor.finance.R;
import com.mitetor.finance.model.Constants;
import com.mitetor.finance.view.ViewFinder;

class CurrencyConverterAdapter extends BaseAdapter {

    final CurrencyConverterA converter;

    CurrencyConverterAdapter(CurrencyConverterA converterA) {
        converter = converterA;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, as before any load has succeeded, counts as zero rows, so getView is never
        // asked for a row.
        return converter.rateItems == null ? 0 : converter.rateItems.size();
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
        // A recycled row is reused when the list passes one; only a new row is inflated, with no
        // parent attached.
        if (convertView == null) {
            convertView = converter.layoutInflater.inflate(
                    R.layout.currency_converter_item, null);
        }
        TextView name = ViewFinder
                .find(convertView, R.id.cccurrency_name);
        TextView code = ViewFinder
                .find(convertView, R.id.cccurrency_code);
        TextView money = ViewFinder.find(
                convertView, R.id.cccurrency_money);
        TextView rmb = ViewFinder.find(convertView,
                R.id.cccurrency_rmb);
        TextView rate = ViewFinder.find(convertView,
                R.id.cccurrency_rate);
        ImageView flag = ViewFinder.find(convertView,
                R.id.cccurrency_flag);

        // Each field is read from rateItems at this position; name, code, money and rmb must be
        // non-null or toString throws.
        name.setText(converter.rateItems.get(position).getName().toString());
        code.setText(converter.rateItems.get(position).getCode()
                .toString());
        money.setText(converter.rateItems.get(position).getMoney()
                .toString());
        rmb.setText(converter.rateItems.get(position).getRmb().toString());
        // Only the rate goes through the shared Constants.DECIMAL_2 formatter; the other fields
        // are shown as their toString.
        rate.setText(Constants.DECIMAL_2.format(converter.rateItems
                .get(position).getRate()));
        // Icons are matched by position, so currencyIcons needs at least as many entries as
        // rateItems or this throws ArrayIndexOutOfBoundsException.
        flag.setImageResource(converter.currencyIcons[position]);
        return convertView;
    }
}
