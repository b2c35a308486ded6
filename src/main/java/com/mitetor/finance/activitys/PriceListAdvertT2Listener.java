/*
 * Tap handler for the second market-navigation advert: it logs the fixed event
 * ADVERT_MARKET_NAV_T2, then opens advertUrl2 under advertTitle2 through dataHelper.
 */
package com.mitetor.finance.activitys;

import android.view.View;

class PriceListAdvertT2Listener implements View.OnClickListener {
	final Tab_PriceListA activity;

	PriceListAdvertT2Listener(final Tab_PriceListA activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (final View v) {
		com.umeng.analytics.MobclickAgent.onEvent(this.activity, "ADVERT_MARKET_NAV_T2");
		this.activity.dataHelper.openWebPage(this.activity, this.activity.advertUrl2, this.activity.advertTitle2);
	}
}
