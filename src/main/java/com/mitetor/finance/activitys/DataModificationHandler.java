/*
 * Message handler for DataModification: message code 1, sent after a successful password change,
 * closes the activity, and other codes are ignored.
 */
package com.mitetor.finance.activitys;

import android.os.Handler;
import android.os.Message;

class DataModificationHandler extends Handler {

    final DataModification dataModification;

    DataModificationHandler(DataModification dataModification) {
        this.dataModification = dataModification;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                dataModification.finish();
                break;
        }
    }
}
