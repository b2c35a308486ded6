/*
 * On an advert tap, logs an analytics event named "ADVERT_MARKET_" plus this listener's advertKey,
 * then opens a fixed advert page titled with the activity's adTitle.
 */
package com.mitetor.finance.activitys;

import android.view.View;

class PriceAdvertClickListener implements View.OnClickListener {
	final PriceFA priceActivity;
	final String advertKey;
	
	PriceAdvertClickListener(PriceFA priceActivity, String advertKey) {
		this.priceActivity = priceActivity;
		this.advertKey = advertKey;
	}

	@Override
    public void onClick(View v) {
		com.umeng.analytics.MobclickAgent.onEvent(priceActivity, "ADVERT_MARKET_" + advertKey);
		priceActivity.openWebPage("http://ad.example?linkid=25&referer=t1016", priceActivity.adTitle);
    }
}
