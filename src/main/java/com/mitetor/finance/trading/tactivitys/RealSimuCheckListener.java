package com.mitetor.finance.trading.tactivitys;

import android.widget.RadioGroup;

import com.mitetor.finance.R;

class RealSimuCheckListener implements RadioGroup.OnCheckedChangeListener {
    final TradingLoginActivity activity;

    RealSimuCheckListener(TradingLoginActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the two known buttons change realSimu. Any other id, including -1 when the group is
        // cleared, leaves it unchanged.
        switch (checkedId) {
        case R.id.tlogin_radio01:
            activity.realSimu = true;
            break;
        case R.id.tlogin_radio02:
            activity.realSimu = false;
            break;
        }
    }
}
