package com.mitetor.finance.activitys;

import android.view.View;

class PriceRefreshListener implements View.OnClickListener {
	final PriceFA priceActivity;
	
	PriceRefreshListener(PriceFA priceActivity) {
		this.priceActivity = priceActivity;
	}

	@Override
    public void onClick(View v) {
		priceActivity.openLiveRoom();
    }
}
