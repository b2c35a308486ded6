/*
 * Handles the notification settings screen's messages: 3 opens pushed news and 2 opens a price
 * list, both using a string from msg.obj and then finishing the screen; 33 turns the shake switch
 * on and 32 turns it off.
 */
package com.mitetor.finance.activitys;

import android.os.Handler;
import android.os.Message;

class NotificationHandler extends Handler {
	final NotificationSettingA notificationActivity;
	
	NotificationHandler(NotificationSettingA notificationActivity) {
		this.notificationActivity = notificationActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			notificationActivity.showNewsPush((String) msg.obj, notificationActivity.title, notificationActivity.content, "");
			notificationActivity.finish();
			break;
		case 2:
			notificationActivity.showPriceList((String) msg.obj);
			notificationActivity.finish();
			break;
		case 33:
			notificationActivity.switchShake.setChecked(true);
			break;
		case 32:
			notificationActivity.switchShake.setChecked(false);
			break;
		}
	}
}
