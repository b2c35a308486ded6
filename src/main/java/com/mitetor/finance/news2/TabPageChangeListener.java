package com.mitetor.finance.news2;

import android.support.v4.view.ViewPager;

/**
 * Reports the column under the pager to the hosting activity as the user swipes.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener{

	final NewsTabsFragment tabs;
	
	TabPageChangeListener(final NewsTabsFragment tabs){
		this.tabs = tabs;
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Runs on every scroll step with the index of the leftmost visible page, so the same
		// column can be reported many times per swipe.
		tabs.listener.onColumnTitleChanged(tabs.columns.get(position).getName());
		tabs.listener.onColumnSelected(tabs.columns.get(position).getNewsType());
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {	
	}
}
