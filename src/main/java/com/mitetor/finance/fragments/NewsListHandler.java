package com.mitetor.finance.fragments;

import android.os.Handler;
import android.os.Message;

class NewsListHandler extends Handler {
   final NewsListFragment owner;

   NewsListHandler(NewsListFragment var1) {
      this.owner = var1;
   }

   @Override
   public void handleMessage(Message var1) {
      // Code 1 comes from a failed load task and shows the error dialog. 903 comes from onRefresh
      // and reloads the first page. Other codes are ignored.
      switch(var1.what) {
          default:
              break;
      case 1:
         this.owner.showErrorDialog("异常", var1.what);
         break;
      case 903:
         NewsListFragment.startLoading(this.owner, this.owner.newsUrl);
      }

   }
}
