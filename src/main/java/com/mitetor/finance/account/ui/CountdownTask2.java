package com.mitetor.finance.account.ui;

import java.util.TimerTask;

class CountdownTask2 extends TimerTask {

	private final MXXXXRegisterA owner;

	public CountdownTask2(MXXXXRegisterA activity) {
		this.owner = activity;
	}

	@Override
	public void run() {
		owner.handler.sendEmptyMessage(898);
	}

}
