/*
 * Runs the resend-code countdown on the find-password screen. The remaining seconds are kept in
 * the owner's preferences under "timeback2" and are read back and rewritten on every tick, while
 * the submit button shows the count.
 */
package com.mitetor.finance.account.ui;

import android.os.Handler;
import android.os.Message;

class FindPasswordHandler extends Handler {

	private final MXXXXFindPswdA owner;

	public FindPasswordHandler(MXXXXFindPswdA activity) {
		this.owner = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// countdown tick
		case 898:
			// For example, with 3 stored, a tick writes 2 and the button shows 2 seconds. A tick
			// that finds 1 or 0 ends the countdown instead.
			if (owner.prefs.getInt("timeback2", 0) > 1) {
				owner.prefs.edit()
						.putInt("timeback2",
								owner.prefs.getInt("timeback2", 0) - 1).commit();

				owner.submitButton.setClickable(false);

				owner.submitButton.setText(owner.prefs.getInt("timeback2", 0) + "秒后可重新获取");
			} else {
				// Ending clears the start mark, restores and re-enables the button, and cancels
				// the owner's countdownTask.
				owner.prefs.edit().putLong("timeback2_start2", 0L).commit();
				owner.submitButton.setText("获取验证码");
				owner.submitButton.setClickable(true);
				owner.countdownTask.cancel();
			}
			break;
		}
	}
}
