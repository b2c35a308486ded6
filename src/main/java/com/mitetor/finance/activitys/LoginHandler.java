/*
 * Handles the login activity's success message on the main thread: it saves the logged-in user's
 * details to preferences, then closes the login screen.
 */
package com.mitetor.finance.activitys;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {
	final LoginActivity loginActivity;
	
	LoginHandler(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 1: {
			loginActivity.prefsEditor.putString("userPhone", loginActivity.username);
			loginActivity.prefsEditor.putString("uid", loginActivity.uid);
			loginActivity.prefsEditor.putString("picurl", loginActivity.picUrl);
			loginActivity.prefsEditor.putString("UserPwd", loginActivity.password);
			loginActivity.prefsEditor.putString("truename", loginActivity.trueName);
			loginActivity.prefsEditor.commit();
			
			// Request code 10 also opens a web page built from the saved uid before the activity
			// finishes.
			if(loginActivity.requestCode == 10)
				loginActivity.openWebPage("http://www.finance-app.example/24kjiepan/windex/" + loginActivity.uid + ".html" , "喊单直播");
			loginActivity.finish();
		}
		break;
		}
	}

}
