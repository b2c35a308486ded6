/*
 * Back button handler that only finishes Tab_PriceCustomsA, without setting a result or starting
 * another screen.
 */
package com.mitetor.finance.activitys;

import android.view.View;

class PriceCustomsBackListener implements View.OnClickListener {
	final Tab_PriceCustomsA activity;

	PriceCustomsBackListener(final Tab_PriceCustomsA activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (final View v) {
		this.activity.finish();
	}
}
