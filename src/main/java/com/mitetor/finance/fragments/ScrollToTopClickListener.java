/*
 * Clicking the attached view smoothly scrolls the fragment's news list back to its first row.
 */
package com.mitetor.finance.fragments;

import android.view.View;

class ScrollToTopClickListener implements View.OnClickListener
{
	final FreshNewsf fragment;

	ScrollToTopClickListener(FreshNewsf fragment)
	{
		this.fragment = fragment;
	}

	public void onClick(View v)
	{
		fragment.newsListView.smoothScrollToPosition(0);
	}
}
