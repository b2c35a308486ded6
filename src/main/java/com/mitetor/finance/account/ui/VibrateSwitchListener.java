/*
 * Saves the vibrate switch state through SettingsPrefs on each toggle; no other switch depends on
 * it.
 */
package com.mitetor.finance.account.ui;

import android.widget.CompoundButton;
import com.mitetor.finance.mxxxx.prefs.SettingsPrefs;

class VibrateSwitchListener implements CompoundButton.OnCheckedChangeListener {

	private final MXXXXSettingA owner;

	public VibrateSwitchListener(MXXXXSettingA activity) {
		this.owner = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SettingsPrefs.setVibrateEnabled(owner, isChecked);

	}

}
