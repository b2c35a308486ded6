/*
 * Saves the notification-bar push switch through SettingsPrefs, then shows a short toast saying
 * whether pushes are now on or off. Unlike the sound-related switches, it changes no other switch.
 */
package com.mitetor.finance.account.ui;

import android.widget.CompoundButton;
import android.widget.Toast;
import com.mitetor.finance.mxxxx.prefs.SettingsPrefs;

class NotifySwitchListener implements CompoundButton.OnCheckedChangeListener {

	private final MXXXXSettingA owner;

	public NotifySwitchListener(MXXXXSettingA activity) {
		this.owner = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SettingsPrefs.setNotifyEnabled(owner, isChecked);
		if (isChecked) {
			// The application context is used for the toast, so it does not depend on the activity
			// window.
			Toast.makeText(owner.getApplicationContext(), "通知栏推送已打开", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(owner.getApplicationContext(), "通知栏推送已关闭", Toast.LENGTH_SHORT).show();
		}

	}

}
