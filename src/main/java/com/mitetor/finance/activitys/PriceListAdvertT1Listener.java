/*
 * Tap handler for the first market-navigation advert: it logs the fixed event
 * ADVERT_MARKET_NAV_T1, then opens advertUrl1 under advertTitle1 through dataHelper.
 */
package com.mitetor.finance.activitys;

import android.view.View;

class PriceListAdvertT1Listener implements View.OnClickListener {
	final Tab_PriceListA activity;

	PriceListAdvertT1Listener(final Tab_PriceListA activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (final View v) {
		com.umeng.analytics.MobclickAgent.onEvent(this.activity, "ADVERT_MARKET_NAV_T1");
		this.activity.dataHelper.openWebPage(this.activity, this.activity.advertUrl1, this.activity.advertTitle1);
	}
}
