/*
 * Dispatches the price activity's messages: quote updates from the stored quote or from a
 * PriceData in msg.obj, a colour reset, saving the last price, and toasts about adding to the
 * watch list. Unknown codes are ignored.
 */
package com.mitetor.finance.activitys;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mitetor.finance.model.PriceData;

class PriceHandler extends Handler {
	final PriceFA priceActivity;
	
	PriceHandler(PriceFA priceActivity) {
		this.priceActivity = priceActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 912:
			priceActivity.updateQuote(priceActivity.quote);
			break;
		case 913:
			priceActivity.updateQuote((PriceData) msg.obj);
			break;
		case 914:
			priceActivity.resetPriceColor();
			break;
		// 887 first shows a toast that at most 10 watch-list entries are allowed, then runs the
		// 111 branch.
		case 887:
		    Toast.makeText(priceActivity, "最多10条自选", Toast.LENGTH_SHORT).show();
		    // falls through to save the last price
		case 111:
			priceActivity.lastPricePrefs.edit().putString("last_price", priceActivity.lastPriceView.getText().toString()).commit();
			break;
		case 915:
	        Toast.makeText(priceActivity.getApplicationContext(),
	                "可以在我的自选中查看已添加项。", Toast.LENGTH_SHORT).show();
			break;
		case 916:
	        Toast.makeText(priceActivity.getApplicationContext(),
	                "我的自选中已有此项。", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
