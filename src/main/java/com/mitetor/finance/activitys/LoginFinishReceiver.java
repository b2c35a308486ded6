/*
 * Broadcast receiver that finishes the login activity for any intent it receives, without reading
 * the intent's action or extras.
 */
package com.mitetor.finance.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginFinishReceiver extends BroadcastReceiver {
	final LoginActivity loginActivity;
	
	LoginFinishReceiver(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
    public void onReceive(Context context, Intent intent) {
		loginActivity.finish();
    }

}
