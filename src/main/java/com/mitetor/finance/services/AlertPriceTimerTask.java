/*
 * Runs on the Timer's thread and only posts message 927, so that AlertPriceHandler does the real
 * work on its own thread.
 */
package com.mitetor.finance.services;

import java.util.TimerTask;

class AlertPriceTimerTask extends TimerTask {
   
   AlertPriceTimerTask(AlertPriceS service) {
      this.service = service;
   }
   
   public void run() {
       this.service.handler.sendEmptyMessage(927);
    }
   
   final AlertPriceS service;
}
