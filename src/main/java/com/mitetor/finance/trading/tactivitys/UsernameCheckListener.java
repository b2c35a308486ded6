package com.mitetor.finance.trading.tactivitys;

import android.widget.CompoundButton;

/**
 * Keeps usernameFlag equal to the box. A successful login reads the flag to decide what to store.
 */
class UsernameCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TradingLoginActivity activity;

    UsernameCheckListener(TradingLoginActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.usernameFlag = isChecked;
    }
}
