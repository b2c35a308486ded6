package com.mitetor.finance.activitys;

import android.os.Handler;
import android.os.Message;

class PriceListHandler extends Handler {
	final Tab_PriceListA activity;

	PriceListHandler(final Tab_PriceListA activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage (final Message message) {
		switch (message.what) {
		case 1:
			// Leaving the "custom" market resets selection to the first tab. Clearing
			// startTab makes this run once.
			if ("custom".equals(Tab_PriceListA.startTab)) {
				this.activity.selectMarket(0);
				this.activity.currentPosition = 0;
				this.activity.marketRadioGroup.check(this.activity.radioIds[this.activity.currentPosition]);
				Tab_PriceListA.startTab = "";
			}
			break;
		case 924:
			// The first 924 after creation only clears isCreated. Later ones pass drawerScroll to
			// drawerLayout.closeDrawer.
			if (!this.activity.isCreated) {
				this.activity.drawerLayout.closeDrawer(this.activity.drawerScroll);
				this.activity.drawerOpen = false;
			} else {
				this.activity.isCreated = false;
			}
			break;
		case 926:
			// arg1 is the shifted tab position from the check listener. The scroll target uses
			// arg1 + 1.
			this.activity.tabScroll.smoothScrollTo(this.activity.calcScrollX(message.arg1 + 1), 0);
			this.activity.selectMarket(message.arg1);
			break;
		}
	}
}
