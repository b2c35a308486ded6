/*
 * Refreshes the Tab_MySelf_Activity user info when it gets message 1 or 2, and ignores every other
 * message.
 */
package com.mitetor.finance.activitys;

import android.os.Handler;
import android.os.Message;

class TabMySelfHandler extends Handler {
    final Tab_MySelf_Activity tabMySelfActivity;

    TabMySelfHandler(Tab_MySelf_Activity tabMySelfActivity) {
        this.tabMySelfActivity = tabMySelfActivity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Messages 1 and 2 run the same refresh, so a sender can use either code and get
                // the same result.
                this.tabMySelfActivity.refreshUserInfo();
                return;
            case 2:
                this.tabMySelfActivity.refreshUserInfo();
                return;
            default:
                return;
        }
    }
}
