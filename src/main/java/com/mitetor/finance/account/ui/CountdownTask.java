package com.mitetor.finance.account.ui;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

	private final MXXXXFindPswdA owner;

	public CountdownTask(MXXXXFindPswdA activity) {
		this.owner = activity;
	}

	@Override
	public void run() {
		owner.handler.sendEmptyMessage(898);
	}

}
