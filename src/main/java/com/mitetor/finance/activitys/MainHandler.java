/*
 * Routes the main activity's messages: 1 updates the action flag and then reloads the action
 * images as 2 does, 18 shows a price list from msg.obj, and 17 selects the price-list tab.
 */
package com.mitetor.finance.activitys;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MainHandler extends Handler {
	final MainA mainActivity;
	
	MainHandler(MainA mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (mainActivity.checkActionUpdate()) {
				mainActivity.actionFlag.setVisibility(View.GONE);
			} else {
				mainActivity.actionFlag.setVisibility(View.GONE);
			}
			// falls through to reload the action images
		case 2:
			mainActivity.loadActionImages();
			break;
		case 18: {
			mainActivity.showPriceList((String) msg.obj);
		}
		break;
		case 17: {
			MainA.selectPriceListTab();
		}
		break;
		}
	}

}
