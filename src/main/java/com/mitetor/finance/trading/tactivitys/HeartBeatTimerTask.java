package com.mitetor.finance.trading.tactivitys;

import java.util.TimerTask;

class HeartBeatTimerTask extends TimerTask {
    final TMainA activity;

    HeartBeatTimerTask(TMainA activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs on the Timer thread. The handler moves the service start onto its own thread.
        activity.heartBeatHandler.sendEmptyMessage(5655);
    }
}
