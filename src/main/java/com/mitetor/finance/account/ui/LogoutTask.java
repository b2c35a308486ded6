/*
 * Sends a logout request for the user_id and token in the owner's prefs, both read with
 * empty-string defaults on the background thread, without showing any progress.
 */
package com.mitetor.finance.account.ui;

import android.os.AsyncTask;

import com.mitetor.finance.social.tools.ChatApi;
import com.mitetor.finance.util.NewsUtils;

class LogoutTask extends AsyncTask<String, Void, String> {
   private ChatApi apiClient;
    
   LogoutTask(MXXXXUserA owner) {
      this.owner = owner;
   }
   
   protected String doInBackground(String... params) {
      return this.request(params);
   }
  

   protected String request(String ... params) {
      return this.apiClient.logout(this.owner.prefs.getString("user_id", ""), this.owner.prefs.getString("token", ""), NewsUtils.currentUnixTime(this.owner));
   }

   protected void onPreExecute() {
      // Created before doInBackground, which reads it through request.
      this.apiClient = new ChatApi();
   }

	final MXXXXUserA owner;
}
