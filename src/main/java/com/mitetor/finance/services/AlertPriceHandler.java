/*
 * Runs on the thread that created it, taking message 927 posted by AlertPriceTimerTask. It then
 * either stops AlertPriceS or starts ChargeAlertPriceIS with the current alert snapshot, using the
 * bundle and intent that AlertPriceInitThread set up.
 */
package com.mitetor.finance.services;

import android.os.Handler;
import android.os.Message;

class AlertPriceHandler extends Handler {
   
   AlertPriceHandler(AlertPriceS service) {
      this.service = service;
   }
   
   public void handleMessage(Message msg) {
       switch (msg.what) {
           case 927:
	       this.service.bundle.putSerializable("list",
		       this.service.alertList);
	       this.service.chargeIntent.putExtras(
		       this.service.bundle);
	       // Only a non-null empty list stops the service. The same intent and bundle are reused
	       // on every tick.
	       if (this.service.alertList != null
		       && this.service.alertList.size() <= 0)
		   this.service.stopSelf();
	       else
		   this.service.startService(this.service.chargeIntent);

	       break;

           default:
	       break;
	   }
    }
   
   final AlertPriceS service;
}
