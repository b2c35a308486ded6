/*
 * Saves the do-not-disturb switch state through SettingsPrefs each time it toggles, with the
 * settings activity as the context; no other switch reacts to it.
 */
package com.mitetor.finance.account.ui;

import android.widget.CompoundButton;
import com.mitetor.finance.mxxxx.prefs.SettingsPrefs;

class DoNotDisturbSwitchListener implements CompoundButton.OnCheckedChangeListener {

	private final MXXXXSettingA owner;

	public DoNotDisturbSwitchListener(MXXXXSettingA activity) {
		this.owner = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SettingsPrefs.setDoNotDisturbEnabled(owner, isChecked);
	}

}
