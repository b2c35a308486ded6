/*
 * Calls AlertPriceA.saveAlert on the handler's thread when message 1 arrives; every other message
 * is ignored.
 */
package com.mitetor.finance.activitys;

import android.os.Handler;
import android.os.Message;

class AlertPriceHandler extends Handler {
	final AlertPriceA owner;

	AlertPriceHandler(AlertPriceA owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			owner.saveAlert();
		}
	}
}
