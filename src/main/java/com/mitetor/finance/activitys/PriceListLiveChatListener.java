/*
 * Forwards any click to Tab_PriceListA.openLiveChat; which view was clicked is ignored.
 */
package com.mitetor.finance.activitys;

import android.view.View;

class PriceListLiveChatListener implements View.OnClickListener {
	final Tab_PriceListA activity;

	PriceListLiveChatListener(final Tab_PriceListA activity) {
		this.activity = activity;
	}


	@Override
	public void onClick (final View v) {
		this.activity.openLiveChat();
	}
}
