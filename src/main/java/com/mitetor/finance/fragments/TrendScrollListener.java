package com.mitetor.finance.fragments;

import android.widget.AbsListView;

class TrendScrollListener implements AbsListView.OnScrollListener
{
	final TrendFragment fragment;

	TrendScrollListener(TrendFragment paramTrendFragment)
	{
		fragment = paramTrendFragment;
	}

	public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
	{
	}

	public void onScroll(AbsListView paramAbsListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// A pull refreshes only while the list shows its first row.
		fragment.autoRefresh = firstVisibleItem == 0;
	}
}
