/*
 * Polls while the activity's refreshing flag is true, posting 919 every ten seconds so
 * OptionalHandler reloads prices.
 */
package com.mitetor.finance.activitys;

class OptionalPollThread extends Thread {
    final Tab_OptionalA activity;

    OptionalPollThread(final Tab_OptionalA activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        while (this.activity.refreshing) {
            try {
                // An interrupt is only logged, and one more 919 is still posted after a flag is
                // cleared mid-sleep.
                sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Tab_OptionalA.sendStatusMessage(this.activity, 919);
        }
    }
}
