/*
 * Handles status codes for Tab_PriceCustomsA on the thread that created it. 917 shows a long
 * notice toast, 919 reloads the data, and any other code is ignored.
 */
package com.mitetor.finance.activitys;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class PriceCustomsHandler extends Handler {
	final Tab_PriceCustomsA activity;

	PriceCustomsHandler(final Tab_PriceCustomsA activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage (final Message message) {
		switch (message.what) {
            case 917:
                Toast.makeText(this.activity.getApplicationContext(), "您的自选行情为空", Toast.LENGTH_LONG).show();
                break;
            case 919:
                this.activity.reloadData();
                break;
		}
	}
}
