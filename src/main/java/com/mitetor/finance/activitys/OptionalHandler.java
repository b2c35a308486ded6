/*
 * Runs on the thread that constructed it and turns Tab_OptionalA status codes into UI work. 902
 * refreshes the list and, if data exists and refreshing is on, shows an update toast. 919 reloads
 * prices for savedCodes. 917 and 918 show two different empty-watchlist notices. Any other code,
 * such as the 900 sent on a load failure, does nothing.
 */
package com.mitetor.finance.activitys;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class OptionalHandler extends Handler {
	final Tab_OptionalA activity;

	OptionalHandler(final Tab_OptionalA activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage (final Message message) {
		switch (message.what) {
            case 902:
                this.activity.refreshData();
                // The toast needs all three conditions; null or empty price data, or refreshing
                // set to false, refreshes the list silently.
                if (this.activity.priceDataList != null && this.activity.priceDataList.size() > 0 && this.activity.refreshing) {
                    Toast.makeText(this.activity.getApplicationContext(), "数据已更新!", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case 919:
                Tab_OptionalA.showPrices(this.activity, this.activity.savedCodes);
                break;
            case 917:
                Toast.makeText(this.activity.getApplicationContext(), "您还没有添加过自选行情", Toast.LENGTH_SHORT).show();
                break;
            case 918:
                Toast.makeText(this.activity.getApplicationContext(), "您还没有添加过自选行情，请到行情详细画面中点击【+自选】添加自选行情数据", 7000).show();
                break;
		}
	}
}
