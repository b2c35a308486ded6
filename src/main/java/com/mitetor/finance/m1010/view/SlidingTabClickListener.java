/*
 * Shows the page whose index is the tapped tab's place in the strip. This works because tabs are
 * added in page order.
 */
package com.mitetor.finance.m1010.view;

import android.view.View;

class SlidingTabClickListener implements View.OnClickListener {
	final SlidingTabLayout owner;

	SlidingTabClickListener(SlidingTabLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.viewPager.setCurrentItem(owner.strip.indexOfChild(v));
	}
}
