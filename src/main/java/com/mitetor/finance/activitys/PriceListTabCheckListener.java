/*
 * Maps the checked market radio button to a tab position. When that position differs from the
 * current one, it stores it and posts message 926 to the activity's handler, which scrolls the tab
 * strip and selects that market. Positions end up one-based: the switch yields 0 to 22, and the
 * increment shifts them to 1 to 23.
 */
package com.mitetor.finance.activitys;

import android.os.Message;
import android.widget.RadioGroup;

import com.mitetor.finance.R;

class PriceListTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final Tab_PriceListA activity;

	PriceListTabCheckListener(final Tab_PriceListA activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged (final RadioGroup group, final int checkedId) {
		int position = -1;
		// The cases do not follow the name suffixes: markettab8 is second, markettab3 is third,
		// and markettab2 has no case at all.
		switch (checkedId) {
            case R.id.markettab:
                position = 0;
                break;
            case R.id.markettab8:
                position = 1;
                break;
            case R.id.markettab3:
                position = 2;
                break;
            case R.id.markettab4:
                position = 3;
                break;
            case R.id.markettab5:
                position = 4;
                break;
            case R.id.markettab6:
                position = 5;
                break;
            case R.id.markettab7:
                position = 6;
                break;
            case R.id.markettab9:
                position = 7;
                break;
            case R.id.markettab10:
                position = 8;
                break;
            case R.id.markettab11:
                position = 9;
                break;
            case R.id.markettab12:
                position = 10;
                break;
            case R.id.markettab13:
                position = 11;
                break;
            case R.id.markettab14:
                position = 12;
                break;
            case R.id.markettab15:
                position = 13;
                break;
            case R.id.markettab16:
                position = 14;
                break;
            case R.id.markettab17:
                position = 15;
                break;
            case R.id.markettab18:
                position = 16;
                break;
            case R.id.markettab19:
                position = 17;
                break;
            case R.id.markettab20:
                position = 18;
                break;
            case R.id.markettab21:
                position = 19;
                break;
            case R.id.markettab22:
                position = 20;
                break;
            case R.id.markettab23:
                position = 21;
                break;
            case R.id.markettab24:
                position = 22;
                break;
		}
		// An unlisted id keeps the value -1, which becomes 0 here; markettab8, for example, gives
		// 1 and then 2.
		position += 1;
		// Checking the tab that is already current posts nothing, so it does not scroll again.
		if (this.activity.currentPosition != position) {
			this.activity.currentPosition = position;
			final Message msg = this.activity.handler.obtainMessage();
			msg.what = 926;
			// PriceListHandler scrolls to calcScrollX(arg1 + 1) and selects market arg1; arg2
			// carries the raw checked id.
			msg.arg1 = this.activity.currentPosition;
			msg.arg2 = checkedId;
			this.activity.handler.sendMessage(msg);
		}
	}
}
