/*
 * Runs on the register screen's thread. When it gets message 1, it starts an automatic login with
 * the phone number and password held by the activity.
 */
package com.mitetor.finance.activitys;

import android.os.Handler;
import android.os.Message;

class RegisterHandler extends Handler {
    final RegisterActivity registerActivity;

    RegisterHandler(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        // Message 1 is sent by RegisterResponseListener after a "200" register reply. Any other
        // message is ignored.
        if (msg.what == 1) {
            new RegisterLoginThread(this.registerActivity, this.registerActivity.phoneNumber, this.registerActivity.password).start();
        }
    }
}
