/*
 * Runs the resend-code countdown on the registration screen. The remaining seconds are kept in the
 * owner's preferences under "timeback" and rewritten on each tick, while sendCodeButton shows the
 * count.
 */
package com.mitetor.finance.account.ui;

import android.os.Handler;
import android.os.Message;

class RegisterHandler extends Handler {

	private final MXXXXRegisterA owner;

	public RegisterHandler(MXXXXRegisterA activity) {
		this.owner = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// countdown tick
		case 898:
			// For example, with 5 stored, a tick writes 4 and shows 4 seconds. A tick that finds 1
			// or 0 ends the countdown.
			if (owner.prefs.getInt("timeback", 0) > 1) {
				owner.prefs.edit()
						.putInt("timeback",
								owner.prefs.getInt("timeback", 0) - 1).commit();

				owner.sendCodeButton.setClickable(false);

				owner.sendCodeButton.setText(owner.prefs.getInt("timeback", 0) + "秒后可重新获取");
			} else {
				// Ending clears the start mark, restores and re-enables the button, and cancels
				// the owner's countdownTask.
				owner.prefs.edit().putLong("timeback_start", 0L).commit();
				owner.sendCodeButton.setText("获取验证码");
				owner.sendCodeButton.setClickable(true);
				owner.countdownTask.cancel();
			}
			break;
		}
	}
}
