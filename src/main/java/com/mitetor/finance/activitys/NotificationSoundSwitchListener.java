/*
 * Stores each change of the sound switch through NotificationSettingA.setSoundEnabled, passing the
 * new checked state with the settings activity as the context.
 */
package com.mitetor.finance.activitys;

import android.widget.CompoundButton;

class NotificationSoundSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final NotificationSettingA notificationActivity;
	
	NotificationSoundSwitchListener(NotificationSettingA notificationActivity) {
		this.notificationActivity = notificationActivity;
	}

	@Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		NotificationSettingA.setSoundEnabled(notificationActivity, isChecked);
    }

}
