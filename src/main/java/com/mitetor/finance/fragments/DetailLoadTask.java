/*
 * Runs the detail load for a NewsLinkFragment off the UI thread. doInBackground calls
 * owner.loadDetail and sends 900 if that throws. onPostExecute always sends 902 afterwards, so the
 * completion message follows even a failed load.
 */
package com.mitetor.finance.fragments;

import android.os.AsyncTask;

class DetailLoadTask extends AsyncTask {
   final NewsLinkFragment owner;

   DetailLoadTask(NewsLinkFragment owner) {
      this.owner = owner;
   }

   @Override
   protected Object doInBackground(Object[] params) {
      return this.fetchDetail((String[])params);
   }

   @Override
   protected void onPostExecute(Object result) {
      this.finishLoading((Void)result);
   }

   @Override
   protected void onPreExecute() {
      super.onPreExecute();
   }

   protected Void fetchDetail(String... params) {
      try {
         this.owner.loadDetail();
      } catch (Exception e) {
         e.printStackTrace();
         this.owner.sendMessage(900);
      }

      return null;
   }

   protected void finishLoading(Void result) {
      super.onPostExecute(result);
      this.owner.sendMessage(902);
   }
}
