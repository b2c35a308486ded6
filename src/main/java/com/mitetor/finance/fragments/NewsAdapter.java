/*
 * Binds saved news entries to item_fregment_tab_v rows, writing each entry's headline and time
 * into two text views. Row count and getItem come from the fragment's items list, while getView
 * reads the map list passed to the constructor. Both lists must therefore hold the same entries in
 * the same order.
 */
package com.mitetor.finance.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitetor.finance.R;
import com.mitetor.finance.activitys.Tab_NewsA;

import java.util.List;
import java.util.Map;

class NewsAdapter extends BaseAdapter {
	final KeepListFragment fragment;
	private Tab_NewsA activity;
	private List<? extends Map<String, ?>> items;

	public NewsAdapter(KeepListFragment keepListFragment, Context context,
			List items) {
		fragment = keepListFragment;
		// The context must be a Tab_NewsA, or this cast throws ClassCastException.
		activity = (Tab_NewsA) context;
		this.items = items;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// Returns no view for a negative position or when the fragment's list is empty.
		if (position < 0 || fragment.items.size() <= 0) {
			return null;
		}
		// Reuses the recycled row when the list offers one and inflates a new row only when
		// convertView is null.
		if (convertView == null) {
			view = LayoutInflater.from(activity).inflate(
					R.layout.item_fregment_tab_v, null);
		} else {
			view = convertView;
		}

		TextView newsHead = (TextView) view
				.findViewById(R.id.fragment_ContentTab_V_head);
		TextView newsTimer = (TextView) view
				.findViewById(R.id.fragment_ContentTab_V_time);

		Map<String, ?> m = items.get(position);
		newsHead.setText((String) m.get("newsTypeHead"));
		newsTimer.setText((String) m.get("newsTypeTime"));
		return view;
	}

	@Override
	public int getCount() {
		return fragment.items.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
