/*
 * Turns a tap on one of the twenty day buttons in the top strip into a position from 0 to 19. When
 * that position differs from the last one, it posts a date-selection message to the activity's
 * handler. The position follows the order of the activity's button id array and of its list of
 * dates, where position 9 is today.
 */
package com.mitetor.finance.m1006.view;

import android.os.Message;
import android.widget.RadioGroup;

import com.mitetor.finance.R;

/**顶端日期选择器的监听*/
class DayRadioListener implements RadioGroup.OnCheckedChangeListener {

    final M1006FA activity;

    DayRadioListener(M1006FA activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Marks the tap as a real pick, so onDateSelected copies the tapped date into the selected
        // fields.
        activity.useSelectedDate = true;
        //currentIndex表示当前日期对应的索引
        int currentIndex;
        switch (checkedId) {
            case R.id.btn_0:
                currentIndex = 0;
                break;
            case R.id.date0_radio:
                currentIndex = 1;
                break;
            case R.id.date1_radio:
                currentIndex = 2;
                break;
            case R.id.date2_radio:
                currentIndex = 3;
                break;
            case R.id.date3_radio:
                currentIndex = 4;
                break;
            case R.id.date4_radio:
                currentIndex = 5;
                break;
            case R.id.date5_radio:
                currentIndex = 6;
                break;
            case R.id.date6_radio:
                currentIndex = 7;
                break;
            case R.id.date7_radio:
                currentIndex = 8;
                break;
            case R.id.date8_radio:
                currentIndex = 9;
                break;
            case R.id.date9_radio:
                currentIndex = 10;
                break;
            case R.id.date10_radio:
                currentIndex = 11;
                break;
            case R.id.date11_radio:
                currentIndex = 12;
                break;
            case R.id.date12_radio:
                currentIndex = 13;
                break;
            case R.id.date13_radio:
                currentIndex = 14;
                break;
            case R.id.date14_radio:
                currentIndex = 15;
                break;
            case R.id.date15_radio:
                currentIndex = 16;
                break;
            case R.id.date16_radio:
                currentIndex = 17;
                break;
            case R.id.date17_radio:
                currentIndex = 18;
                break;
            case R.id.date18_radio:
                currentIndex = 19;
                break;
            // An id outside the strip gives -1, which onDateSelected ignores.
            default:
                currentIndex = -1;
                break;
        }
        // Re-checking the same button posts nothing. The message carries the position in arg1 and
        // the button id in arg2, and the handler then scrolls the strip and loads that day's
        // events.
        if (activity.checkedItemIndex != currentIndex) {
            activity.checkedItemIndex = currentIndex;
            Message msg = activity.mainHandler.obtainMessage();
            msg.what = M1006FA.HANDLE_SELECT_DATE;
            msg.arg1 = activity.checkedItemIndex;
            msg.arg2 = checkedId;
            activity.mainHandler.sendMessage(msg);
        }
    }
}
