/*
 * Each Timer tick posts message 898 to MXXXXRegisterA's handler, moving countdown work onto the
 * handler's thread.
 */
package com.mitetor.finance.account.ui;

import java.util.TimerTask;

class RegisterCountdownTask extends TimerTask {

	private final MXXXXRegisterA owner;

	public RegisterCountdownTask(MXXXXRegisterA activity) {
		this.owner = activity;
	}

	@Override
	public void run() {
		owner.handler.sendEmptyMessage(898);
	}

}
