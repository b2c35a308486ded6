package com.mitetor.finance.fragments;

import android.os.AsyncTask;

/**
 * Loads the article body off the main thread. Results reach the UI through the owner's messages,
 * not through the return value.
 */
class DetailLoadTask extends AsyncTask {
   final NewsLinkFragment owner;

   DetailLoadTask(NewsLinkFragment var1) {
      this.owner = var1;
   }

   @Override
   protected Object doInBackground(Object[] var1) {
      return this.fetchDetail((String[])var1);
   }

   @Override
   protected void onPostExecute(Object var1) {
      this.finishLoading((Void)var1);
   }

   @Override
   protected void onPreExecute() {
      super.onPreExecute();
   }

   protected Void fetchDetail(String... var1) {
      try {
         this.owner.loadDetail();
      } catch (Exception var3) {
         var3.printStackTrace();
         this.owner.sendMessage(900);
      }

      return null;
   }

   protected void finishLoading(Void var1) {
      super.onPostExecute(var1);
      this.owner.sendMessage(902);
   }
}
