/*
 * Forwards any click to PriceFA.openLiveRoom; which view was clicked is ignored.
 */
package com.mitetor.finance.activitys;

import android.view.View;

class PriceLiveRoomListener implements View.OnClickListener {
	final PriceFA priceActivity;
	
	PriceLiveRoomListener(PriceFA priceActivity) {
		this.priceActivity = priceActivity;
	}

	@Override
    public void onClick(View v) {
		priceActivity.openLiveRoom();
    }
}
