/*
 * Saves the shake switch and forces sound on when shake turns on. It then queues message 886 so
 * the settings handler can turn sound off once all sub-switches are off.
 */
package com.mitetor.finance.account.ui;

import android.widget.CompoundButton;
import com.mitetor.finance.mxxxx.prefs.SettingsPrefs;

class ShakeSwitchListener implements CompoundButton.OnCheckedChangeListener {

	private final MXXXXSettingA owner;

	public ShakeSwitchListener(MXXXXSettingA activity) {
		this.owner = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SettingsPrefs.setShakeEnabled(owner, isChecked);
		if (isChecked) {
			owner.soundSwitch.setChecked(true);
		}
		owner.handler.sendEmptyMessage(886);

	}

}
