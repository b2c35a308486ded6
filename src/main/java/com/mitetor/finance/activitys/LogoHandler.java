/*
 * Dispatches the logo screen's messages: 2 shows a price list and 3 shows a pushed news item, both
 * taking a string from msg.obj and then finishing the screen; 925 opens the main activity.
 */
package com.mitetor.finance.activitys;

import android.os.Handler;
import android.os.Message;

class LogoHandler extends Handler {
	final LogoA logoActivity;
	
	LogoHandler(LogoA logoActivity) {
		this.logoActivity = logoActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			logoActivity.showPriceList((String) msg.obj);
			logoActivity.finish();
			break;
		case 3:
			logoActivity.showNewsPush((String) msg.obj, logoActivity.bannerUrl, logoActivity.bannerTitle, "");
			logoActivity.finish();
			break;
		case 925:
			logoActivity.openMainActivity();
			break;
		}
	}
	
}
