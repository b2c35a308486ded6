package com.mitetor.finance.news2;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Scales pages by their distance from the center as the pager scrolls.
 */
class ScaleTransformer implements ViewPager.PageTransformer {

	final NewsTabsFragment tabs;
	
	ScaleTransformer(final NewsTabsFragment tabs){
		this.tabs = tabs;
	}
	
	@Override
	public void transformPage(View view, float position) {
		// 居中页面缩放为1，两侧页面缩小到0.8
		float movePosition = Math.abs(Math.abs(position) - 1F);
		view.setScaleX(0.8f + movePosition / 5F);
		view.setScaleY(0.8f + movePosition / 5F);
	}
}
