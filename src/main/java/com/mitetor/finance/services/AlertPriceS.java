/*
 * Sticky service that checks price alerts on a schedule. onCreate starts AlertPriceInitThread,
 * which fills the package fields below and schedules AlertPriceTimerTask. Each tick posts to
 * handler, which passes alertList to ChargeAlertPriceIS or stops this service when the list is
 * empty.
 */
package com.mitetor.finance.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.mitetor.finance.database.AlertPriceDao;
import com.mitetor.finance.model.AlertPrice;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AlertPriceS extends Service {

	/**
	 * Created while the service is being constructed, so messages from the timer thread are
	 * handled on that constructing thread.
	 */
	Handler handler = new AlertPriceHandler(this);

	TimerTask timerTask;
	Timer timer;
	AlertPriceDao dbHelper;
	ArrayList<AlertPrice> alertList;
	Intent chargeIntent;
	Bundle bundle;

	@Override
	public void onCreate() {
		super.onCreate();
		new AlertPriceInitThread(this).start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the task is cancelled; the Timer reference is just dropped.
		if (timerTask != null)
			timerTask.cancel();
		timerTask = null;
		timer = null;
		dbHelper = null;
		alertList = null;
		chargeIntent = null;
		bundle = null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// Sticky, so a restart by the system runs onCreate again and reloads the alerts from the
		// database.
		return START_STICKY;
	}

}
