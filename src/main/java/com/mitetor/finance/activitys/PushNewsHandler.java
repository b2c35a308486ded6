/*
 * For message 837, opens the news detail with its first argument taken from msg.obj and the title
 * and time stored on the push news activity.
 */
package com.mitetor.finance.activitys;

import android.os.Handler;
import android.os.Message;

class PushNewsHandler extends Handler {
	final PushNewsFA pushNewsActivity;
	
	PushNewsHandler(PushNewsFA pushNewsActivity) {
		this.pushNewsActivity = pushNewsActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 837:
			pushNewsActivity.openNewsDetail((String) msg.obj, pushNewsActivity.newsTitle, pushNewsActivity.newsTime, "");
			break;
		}
	}
}
