/*
 * Stores the push switch state, then enables or disables the activity's push agent to match and
 * confirms with a short toast. The setting is saved before the agent call, so it is recorded even
 * if that call throws.
 */
package com.mitetor.finance.activitys;

import android.widget.CompoundButton;
import android.widget.Toast;

class NotificationPushSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final NotificationSettingA notificationActivity;
	
	NotificationPushSwitchListener(NotificationSettingA notificationActivity) {
		this.notificationActivity = notificationActivity;
	}

	@Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		NotificationSettingA.setNotifyEnabled(notificationActivity, isChecked);
		if (isChecked) {
			notificationActivity.pushAgent.enable();
			Toast.makeText(notificationActivity.getApplicationContext(), "通知栏推送已开启", Toast.LENGTH_SHORT).show();
		} else {
			notificationActivity.pushAgent.disable();
			Toast.makeText(notificationActivity.getApplicationContext(), "通知栏推送已关闭", Toast.LENGTH_SHORT).show();
		}
    }
}
