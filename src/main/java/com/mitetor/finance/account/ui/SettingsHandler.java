package com.mitetor.finance.account.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Handles message 886, sent by the preview, lock-screen and shake listeners. When all three of
 * those switches are off, it turns the sound switch off, which keeps sound on only while a
 * sub-switch needs it.
 */
class SettingsHandler extends Handler {

	private final MXXXXSettingA owner;

	public SettingsHandler(MXXXXSettingA activity) {
		this.owner = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// re-check the sound switch after a sub-switch changed
		case 886:
			// Because the message is processed after the sending callback returns, switching
			// several sub-switches off in one pass is checked once they are all off.
			if (!owner.previewSwitch.isChecked()
					&& !owner.lockScreenSwitch.isChecked()
					&& !owner.shakeSwitch.isChecked()) {
				owner.soundSwitch.setChecked(false);
			}
			break;
		}
	}
}
