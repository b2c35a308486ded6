/*
 * Each Timer tick posts message 898 to MXXXXFindPswdA's handler, so countdown work runs on the
 * handler's thread instead of the Timer's.
 */
package com.mitetor.finance.account.ui;

import java.util.TimerTask;

class FindPasswordCountdownTask extends TimerTask {

	private final MXXXXFindPswdA owner;

	public FindPasswordCountdownTask(MXXXXFindPswdA activity) {
		this.owner = activity;
	}

	@Override
	public void run() {
		owner.handler.sendEmptyMessage(898);
	}

}
