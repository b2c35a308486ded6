package com.mitetor.finance.activitys;

import android.os.Handler;
import android.os.Message;

class NewsHandler extends Handler {
	final Tab_NewsA activity;

	NewsHandler(final Tab_NewsA activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage (final Message msg) {
		switch (msg.what) {
		// Message 924 hands the channel list to drawerLayout.closeDrawer and resets initialized to false.
		case 924:
			this.activity.drawerLayout.closeDrawer(this.activity.expandableList);
			this.activity.initialized = false;
			break;
		}
	}
}
