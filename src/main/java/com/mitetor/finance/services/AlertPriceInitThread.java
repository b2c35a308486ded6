/*
 * Builds AlertPriceS's shared state off the main thread: the intent for ChargeAlertPriceIS, its
 * bundle, and all stored alerts read once from AlertPriceDao. It then starts a Timer that runs
 * AlertPriceTimerTask immediately and every 20 seconds.
 */
package com.mitetor.finance.services;

import android.content.Intent;
import android.os.Bundle;

import com.mitetor.finance.database.AlertPriceDao;

import java.util.Timer;

class AlertPriceInitThread extends Thread {
   
   AlertPriceInitThread(AlertPriceS service) {
      this.service = service;
   }
   
   public void run() {
       super.run();
       this.service.chargeIntent = new Intent(this.service,
	   ChargeAlertPriceIS.class);
       this.service.bundle = new Bundle();
       this.service.dbHelper = new AlertPriceDao(this.service
	   .getApplicationContext());
       // The alerts are read once, so alerts changed later are not seen until the service is
       // created again.
       this.service.alertList = this.service.dbHelper.getAllAlerts();
       this.service.dbHelper.close();
       this.service.dbHelper = null;
       this.service.timerTask = new AlertPriceTimerTask(this.service);
       this.service.timer = new Timer();
       // No initial delay and a 20000 ms period, so the first check happens right away.
       this.service.timer.schedule(this.service.timerTask, 0L,
	       20000L);
   }
   
   final AlertPriceS service;
}
