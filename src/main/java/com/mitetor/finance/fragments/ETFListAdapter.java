/*
 * Feeds the trend list view. The row count and items come from the fragment's points, while each
 * row's four text fields are read from the map list given at construction. Each row reuses the
 * passed view or inflates tr_list_item.
 */
package com.mitetor.finance.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitetor.finance.R;
import com.mitetor.finance.activitys.ETFView;

import java.util.List;
import java.util.Map;

class ETFListAdapter extends BaseAdapter
{
	final TrendFragment fragment;
	private ETFView activity;
	private List<? extends Map<String, ?>> items;

	public ETFListAdapter(TrendFragment fragment, Context context, List items)
	{
		this.fragment = fragment;
		// The context must be an ETFView, or this cast throws ClassCastException.
		this.activity = ((ETFView) context);
		this.items = items;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		// With no points or a negative position, no view is built and null is returned.
		if ((position >= 0) && (fragment.points.size() > 0))
		{
			if (convertView == null)
			{
				convertView = LayoutInflater.from(this.activity).inflate(R.layout.tr_list_item, null);
			}
			TextView timeView = (TextView) convertView.findViewById(R.id.tvTime);
			TextView valueView = (TextView) convertView.findViewById(R.id.tvPval);
			TextView previousView = (TextView) convertView.findViewById(R.id.tvPreval);
			TextView amplitudeView = (TextView) convertView.findViewById(R.id.tvAmplitude);
			// Each row map must hold String values under time, val, preval and amplitude, because
			// any other value type fails the cast.
			Map<String, ?> row = items.get(position);
			timeView.setText((String) row.get("time"));
			valueView.setText((String) row.get("val"));
			previousView.setText((String) row.get("preval"));
			amplitudeView.setText((String) row.get("amplitude"));
		} else
		{
			convertView = null;
		}
		return convertView;
	}

	public int getCount()
	{
		// A null points list counts as empty, so the list shows no rows.
		if (fragment.points != null)
		{
			return fragment.points.size();
		}
		return 0;
	}

	public Object getItem(int position)
	{
		return fragment.points.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public void notifyDataSetChanged()
	{
		super.notifyDataSetChanged();
	}
}
