/*
 * Click listener that finishes the gold shop activity, closing it from whichever view it is
 * attached to.
 */
package com.mitetor.finance.activitys;

import android.view.View;

class GoldShopCloseListener implements View.OnClickListener {
	final GoldShopA shopActivity;
	
	GoldShopCloseListener(GoldShopA shopActivity) {
		this.shopActivity = shopActivity;
	}

	@Override
    public void onClick(View v) {
	    shopActivity.finish();
    }
}
