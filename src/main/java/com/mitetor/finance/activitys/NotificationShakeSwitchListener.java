/*
 * Stores each change of the shake switch through NotificationSettingA.setShakeEnabled, passing the
 * new checked state with the settings activity as the context.
 */
package com.mitetor.finance.activitys;

import android.widget.CompoundButton;

class NotificationShakeSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final NotificationSettingA notificationActivity;
	
	NotificationShakeSwitchListener(NotificationSettingA notificationActivity) {
		this.notificationActivity = notificationActivity;
	}

	@Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	    NotificationSettingA.setShakeEnabled(notificationActivity, isChecked);
    }

}
