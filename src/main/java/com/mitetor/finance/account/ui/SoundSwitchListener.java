/*
 * Saves the sound switch and propagates it to the sub-switches. Turning sound off clears preview,
 * lock screen and shake, and turning it on re-enables preview only. Each setChecked that changes
 * state fires that switch's own listener, which in turn queues message 886.
 */
package com.mitetor.finance.account.ui;

import android.widget.CompoundButton;
import com.mitetor.finance.mxxxx.prefs.SettingsPrefs;

class SoundSwitchListener implements CompoundButton.OnCheckedChangeListener {

	private final MXXXXSettingA owner;

	public SoundSwitchListener(MXXXXSettingA activity) {
		this.owner = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SettingsPrefs.setSoundEnabled(owner, isChecked);
		if (!isChecked) {
			// Example trace: after these three go off, the queued checks find every sub-switch off
			// and set sound off, which is already its state.
			owner.previewSwitch.setChecked(false);
			owner.lockScreenSwitch.setChecked(false);
			owner.shakeSwitch.setChecked(false);
		} else {
			owner.previewSwitch.setChecked(true);
		}

	}

}
