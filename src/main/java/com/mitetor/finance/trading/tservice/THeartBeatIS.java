/*
 * Sends one heartbeat for each start intent, on the IntentService worker thread, reading the
 * market code, username and token from the intent's extras; the service stops itself once its
 * queue is empty.
 */
package com.mitetor.finance.trading.tservice;

import android.app.IntentService;
import android.content.Intent;

import com.mitetor.finance.trading.helper.TradeService;

/**
 * Sends one heartbeat of the trading session that TMainA holds, so its token stays alive.
 */
public class THeartBeatIS extends IntentService {
	public THeartBeatIS() {
		// The name labels the service's worker thread.
		super("THeartBeatIS");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		new TradeService(getApplicationContext(), intent.getStringExtra("marketcode"))
				.heartBeat(intent.getStringExtra("username"), intent.getStringExtra("token"));
	}
}
