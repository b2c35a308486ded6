package com.mitetor.finance.trading.tactivitys;

import android.widget.CompoundButton;

class PasswordCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TradingLoginActivity activity;

    PasswordCheckListener(TradingLoginActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.passwordFlag = isChecked;
        // A remembered password needs the username too, so checking this box checks the username
        // box. Unchecking leaves that box as it is.
        if (isChecked) {
            activity.rememberUsernameBox.setChecked(true);
        }
    }
}
