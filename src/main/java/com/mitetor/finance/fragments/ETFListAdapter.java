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

/**
 * getCount and getItem read fragment.points, but the row text comes from items. So items needs at
 * least as many entries as points, or getView goes out of bounds.
 */
class ETFListAdapter extends BaseAdapter
{
	final TrendFragment fragment;
	private ETFView activity;
	private List<? extends Map<String, ?>> items;

	public ETFListAdapter(TrendFragment paramTrendFragment, Context paramContext, List items)
	{
		fragment = paramTrendFragment;
		// The context must be an ETFView, or this cast throws.
		this.activity = ((ETFView) paramContext);
		this.items = items;
	}

	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
		if ((paramInt >= 0) && (fragment.points.size() > 0))
		{
			if (paramView == null)
			{
				paramView = LayoutInflater.from(this.activity).inflate(R.layout.tr_list_item, null);
			}
			TextView localTextView1 = (TextView) paramView.findViewById(R.id.tvTime);
			TextView localTextView2 = (TextView) paramView.findViewById(R.id.tvPval);
			TextView localTextView3 = (TextView) paramView.findViewById(R.id.tvPreval);
			TextView localTextView4 = (TextView) paramView.findViewById(R.id.tvAmplitude);
			// Each map must hold String values under time, val, preval and amplitude. A value of
			// another type throws here.
			Map localMap = (Map) items.get(paramInt);
			localTextView1.setText((String) localMap.get("time"));
			localTextView2.setText((String) localMap.get("val"));
			localTextView3.setText((String) localMap.get("preval"));
			localTextView4.setText((String) localMap.get("amplitude"));
		} else
		{
			paramView = null;
		}
		return paramView;
	}

	public int getCount()
	{
		if (fragment.points != null)
		{
			return fragment.points.size();
		}
		return 0;
	}

	public Object getItem(int paramInt)
	{
		return fragment.points.get(paramInt);
	}

	public long getItemId(int paramInt)
	{
		// Ids are plain positions, so they change whenever rows shift.
		return paramInt;
	}

	public void notifyDataSetChanged()
	{
		super.notifyDataSetChanged();
	}
}
