package com.mitetor.finance.trading.tactivitys;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mitetor.finance.trading.tservice.THeartBeatIS;

class HeartBeatHandler extends Handler {
    final TMainA activity;

    HeartBeatHandler(TMainA activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 5655 is what HeartBeatTimerTask sends. Each tick builds a fresh intent with the current
        // username, token and market and starts the service again. Other codes are ignored.
        switch (msg.what) {
        case 5655:
            activity.heartBeatIntent = new Intent(activity, THeartBeatIS.class);
            activity.heartBeatIntent.putExtra("username", activity.username);
            activity.heartBeatIntent.putExtra("token", activity.token);
            activity.heartBeatIntent.putExtra("marketcode", activity.marketCode);
            activity.startService(activity.heartBeatIntent);
            break;
        }
    }
}
