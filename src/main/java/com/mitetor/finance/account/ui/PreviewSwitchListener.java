/*
 * Saves the preview switch and forces sound on when preview turns on. It then queues message 886
 * so the settings handler can switch sound off if preview, lock screen and shake are all off.
 */
package com.mitetor.finance.account.ui;

import android.widget.CompoundButton;
import com.mitetor.finance.mxxxx.prefs.SettingsPrefs;

class PreviewSwitchListener implements CompoundButton.OnCheckedChangeListener {

	private final MXXXXSettingA owner;

	public PreviewSwitchListener(MXXXXSettingA activity) {
		this.owner = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SettingsPrefs.setPreviewEnabled(owner, isChecked);
		if (isChecked) {
			owner.soundSwitch.setChecked(true);
		}
		owner.handler.sendEmptyMessage(886);

	}

}
