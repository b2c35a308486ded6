/*
 * Binds TradeListActivity's filtered trade rows to list items. It reads activity.rows again on
 * every call, so a refresh only needs to replace or refill that list and notify the adapter. Each
 * row is a map, and seven of its keys are written as text into the seven item views.
 */
package com.mitetor.finance.trading.tactivitys;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitetor.finance.R;

import java.util.Map;

/**
 * Shows activity.rows, the filtered trades; none before the first load.
 */
class TradeListAdapter extends BaseAdapter {
	/**
	 * KEYS[i] fills the view VIEWS[i], so both arrays must keep the same length and order.
	 */
	private static final String[] KEYS = { "closetime", "code", "buysell", "units", "openprice", "closeprice", "profitloss" };
	private static final int[] VIEWS = { R.id.trade_item_closetime, R.id.trade_item_code, R.id.trade_item_buysell,
			R.id.trade_item_units, R.id.trade_item_openprice, R.id.trade_item_closeprice, R.id.trade_item_profitloss };
	final TradeListActivity activity;

	TradeListAdapter(TradeListActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		return activity.rows == null ? 0 : activity.rows.size();
	}

	public Object getItem(int position) {
		return activity.rows.get(position);
	}

	public long getItemId(int position) {
		// The position is the id, so ids do not stay stable across reloads.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A layout is inflated only when no recycled view is offered; a recycled view keeps
			// its views and has all seven texts rewritten.
			convertView = activity.inflater.inflate(R.layout.trade_list_item, parent, false);
		}
		Map<String, Object> row = activity.rows.get(position);
		// String.valueOf turns a missing key into the text "null" rather than throwing.
		for (int i = 0; i < KEYS.length; i++) {
			((TextView) convertView.findViewById(VIEWS[i])).setText(String.valueOf(row.get(KEYS[i])));
		}
		return convertView;
	}
}
