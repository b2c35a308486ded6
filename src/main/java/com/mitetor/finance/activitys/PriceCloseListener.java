/*
 * Click listener that finishes the price activity, closing it from whichever view it is attached
 * to.
 */
package com.mitetor.finance.activitys;

import android.view.View;

class PriceCloseListener implements View.OnClickListener {
	final PriceFA priceActivity;
			
	PriceCloseListener(PriceFA priceActivity) {
		this.priceActivity = priceActivity;
	}

	@Override
    public void onClick(View v) {
	    priceActivity.finish();
    }
}
