package com.mitetor.finance.activitys;

import android.os.Message;
import android.widget.RadioGroup;

/**
 * Maps each radio id to a tab index and forwards changes to the handler as message 926.
 */
class PriceListTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final Tab_PriceListA activity;

	PriceListTabCheckListener(final Tab_PriceListA activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged (final RadioGroup rg, final int checkedId) {
		// An id missing from the table leaves -1, which becomes 0 after the shift.
		int position = -1;
		// These ids must match the radio buttons in the layout, in tab order.
		switch (checkedId) {
            case 2131558615:
                position = 0;
                break;
            case 2131558944:
                position = 1;
                break;
            case 2131559085:
                position = 2;
                break;
            case 2131559086:
                position = 3;
                break;
            case 2131559087:
                position = 4;
                break;
            case 2131559088:
                position = 5;
                break;
            case 2131559089:
                position = 6;
                break;
            case 2131559090:
                position = 7;
                break;
            case 2131559091:
                position = 8;
                break;
            case 2131559092:
                position = 9;
                break;
            case 2131559093:
                position = 10;
                break;
            case 2131559094:
                position = 11;
                break;
            case 2131559095:
                position = 12;
                break;
            case 2131559096:
                position = 13;
                break;
            case 2131559097:
                position = 14;
                break;
            case 2131559098:
                position = 15;
                break;
            case 2131559099:
                position = 16;
                break;
            case 2131559128:
                position = 17;
                break;
            case 2131559129:
                position = 18;
                break;
            case 2131559130:
                position = 19;
                break;
            case 2131559131:
                position = 20;
                break;
            case 2131559132:
                position = 21;
                break;
            case 2131559133:
                position = 22;
                break;
		}
		// Shifted by one, so the first radio maps to 1 and index 2 becomes 3.
		position += 1;
		// Checking the current tab again sends nothing. arg2 carries the raw id.
		if (this.activity.currentPosition != position) {
			this.activity.currentPosition = position;
			final Message msg = this.activity.handler.obtainMessage();
			msg.what = 926;
			msg.arg1 = this.activity.currentPosition;
			msg.arg2 = checkedId;
			this.activity.handler.sendMessage(msg);
		}
	}
}
