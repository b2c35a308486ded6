/*
 * Installed on the pager by setViewPager. It updates the strip's scroll state and position before
 * passing each event on, so the strip is current before the outside listener hears of it.
 */
package com.mitetor.finance.m1010.view;

import android.support.v4.view.ViewPager;

/**
 * Moves the tab strip with the pager, then hands each event to the listener set on the strip.
 */
class SlidingTabPageListener implements ViewPager.OnPageChangeListener {
	final SlidingTabLayout owner;

	SlidingTabPageListener(SlidingTabLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		owner.scrollToTab(position, positionOffset);
		if (owner.pageListener != null) {
			owner.pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// while the pager settles, onPageScrolled moves the strip
		if (owner.scrollState == ViewPager.SCROLL_STATE_IDLE) {
			// Offset 0 snaps the strip straight to the selected tab.
			owner.scrollToTab(position, 0);
		}
		if (owner.pageListener != null) {
			owner.pageListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Stored before forwarding, so onPageSelected reads the state that is current.
		owner.scrollState = state;
		if (owner.pageListener != null) {
			owner.pageListener.onPageScrollStateChanged(state);
		}
	}
}
