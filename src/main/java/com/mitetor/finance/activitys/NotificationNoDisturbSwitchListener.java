/*
 * Stores each change of the no-disturb switch through NotificationSettingA.setNoDisturbing,
 * passing the new checked state with the settings activity as the context.
 */
package com.mitetor.finance.activitys;

import android.widget.CompoundButton;

class NotificationNoDisturbSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final NotificationSettingA notificationActivity;
	
	NotificationNoDisturbSwitchListener(NotificationSettingA notificationActivity) {
		this.notificationActivity = notificationActivity;
	}

	@Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		NotificationSettingA.setNoDisturbing(notificationActivity, isChecked);
    }
}
