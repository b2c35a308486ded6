/*
 * Binds the gold shop activity's realPrices list to list rows, one row per entry. The list is read
 * from the activity on every call, so the rows reflect whatever the load task stored last. Each
 * row shows the product, price, degree and update time, and the price is coloured by the entry's
 * change marker. Rows are recycled through convertView, so every call must reset each field it
 * sets.
 */
package com.mitetor.finance.activitys;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitetor.finance.R;
import com.mitetor.finance.view.ViewFinder;

class GoldPriceAdapter extends BaseAdapter {
	final GoldShopA shopActivity;

	GoldPriceAdapter(GoldShopA shopActivity) {
		this.shopActivity = shopActivity;
	}

	@Override
	public int getCount() {
		// A null list, as before any load has finished, counts as zero rows, so the list shows
		// empty.
		return (shopActivity.realPrices == null ? 0 : shopActivity.realPrices
		        .size());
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
		if (convertView == null) {
			convertView = shopActivity.inflater.inflate(R.layout.item_gold_price,
			        null);
		}
		TextView name = ViewFinder.find(convertView,
		        R.id.item_gp_tv_pname);
		TextView price = ViewFinder.find(convertView,
		        R.id.item_gp_tv_pprice);
		TextView fee = ViewFinder.find(convertView,
		        R.id.item_gp_tv_pfee);
		TextView degree = ViewFinder.find(convertView,
		        R.id.item_gp_tv_pdegree);
		TextView updateTime = ViewFinder.find(convertView,
		        R.id.item_gp_tv_pupdatetime);

		name.setText(shopActivity.realPrices.get(position).getProduct().toString());
		// A change of "涨" paints the price red and "跌" paints it green; any other value takes the
		// neutral branch.
		if (shopActivity.realPrices.get(position).getChange().toString().equals("涨")) {
			price.setText(shopActivity.realPrices.get(position).getPrice()
			        .toString());
			price.setTextColor(Color.RED);

		} else if (shopActivity.realPrices.get(position).getChange().toString().equals("跌")) {
			price.setText(shopActivity.realPrices.get(position).getPrice()
			        .toString());
			price.setTextColor(Color.GREEN);

		} else {
			price.setText(shopActivity.realPrices.get(position).getPrice().toString());
			// A recycled row may still show red or green; the name keeps the layout's colour.
			price.setTextColor(name.getCurrentTextColor());
		}

		price.setText(shopActivity.realPrices.get(position).getPrice().toString());
		// A degree of exactly "0" is shown as "-"; any other value is shown as it is.
		degree.setText(shopActivity.realPrices.get(position).getDegree().toString()
		        .equals("0") ? "-" : shopActivity.realPrices.get(position).getDegree()
		        .toString());
		// substring(5) drops the first five characters of the update time, so the value must be at
		// least five characters long or this throws.
		updateTime.setText(shopActivity.realPrices.get(position).getUpdateTime()
		        .toString().substring(5));
		return convertView;
	}
}
