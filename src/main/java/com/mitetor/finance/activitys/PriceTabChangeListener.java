/*
 * Fades in the newly selected tab content and fades out the previous one. headerView holds the
 * current view and footerView holds the view shown before; both are updated after each switch.
 */
package com.mitetor.finance.activitys;

import android.widget.TabHost;

class PriceTabChangeListener implements TabHost.OnTabChangeListener {
	final PriceFA priceActivity;
	
	PriceTabChangeListener(PriceFA priceActivity) {
		this.priceActivity = priceActivity;
	}

	@Override
    public void onTabChanged(String tabId) {

		priceActivity.headerView = priceActivity.tabHost.getCurrentView();
		priceActivity.headerView.setAnimation(priceActivity.createFadeInAnimation());
		
		if(priceActivity.footerView != null)
			priceActivity.footerView.setAnimation(priceActivity.createFadeOutAnimation());
		
		priceActivity.footerView = priceActivity.headerView;
    }
}
