/*
 * Runs NewsListFragment's queued requests: message 1 shows the load-failure dialog, and 903
 * reloads the first page from newsUrl. Other codes are ignored.
 */
package com.mitetor.finance.fragments;

import android.os.Handler;
import android.os.Message;

class NewsListHandler extends Handler {
   final NewsListFragment owner;

   NewsListHandler(NewsListFragment owner) {
      this.owner = owner;
   }

   @Override
   public void handleMessage(Message msg) {
      switch(msg.what) {
          default:
              break;
      case 1:
         this.owner.showErrorDialog("异常", msg.what);
         break;
      case 903:
         NewsListFragment.startLoading(this.owner, this.owner.newsUrl);
      }

   }
}
