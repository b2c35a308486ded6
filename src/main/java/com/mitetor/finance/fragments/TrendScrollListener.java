/*
 * Keeps TrendFragment.autoRefresh in step with the list position on every scroll callback; changes
 * in scroll state are ignored.
 */
package com.mitetor.finance.fragments;

import android.widget.AbsListView;

class TrendScrollListener implements AbsListView.OnScrollListener
{
	final TrendFragment fragment;

	TrendScrollListener(TrendFragment fragment)
	{
		this.fragment = fragment;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// A pull refreshes only while the list shows its first row.
		fragment.autoRefresh = firstVisibleItem == 0;
	}
}
