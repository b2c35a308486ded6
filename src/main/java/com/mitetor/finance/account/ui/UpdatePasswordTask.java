/*
 * Sends a new password to ChatApi.modifyPassword with the stored token and user_id. The owner's
 * progress dialog shows from onPreExecute until onResult dismisses it and passes the LoginData to
 * onPasswordResult.
 */
package com.mitetor.finance.account.ui;

import android.os.AsyncTask;

import com.mitetor.finance.m3002.model.LoginData;
import com.mitetor.finance.social.tools.ChatApi;
import com.mitetor.finance.util.NewsUtils;

class UpdatePasswordTask extends AsyncTask<String, Void, LoginData> {
   private ChatApi apiClient;
    
   UpdatePasswordTask(MXXXXUserA owner) {
      this.owner = owner;
   }
   
   protected LoginData doInBackground(String... params) {
      return this.request(params);
   }
  
   protected void onPostExecute(LoginData result) {
      this.onResult(result);
   }

   protected LoginData request(String ... params) {
      // The new password is params[0], so execute needs at least one argument; token is passed
      // before user_id, the reverse of LogoutTask's order.
      return this.apiClient.modifyPassword(this.owner.prefs.getString("token", ""), this.owner.prefs.getString("user_id", ""), params[0], NewsUtils.currentUnixTime(this.owner));
   }

   protected void onPreExecute() {
      this.apiClient = new ChatApi();
      this.owner.uiHelper.showProgress(this.owner.progressDialog, "验证中...");
   }

   protected void onResult(LoginData result) {
      this.owner.uiHelper.dismissProgress(this.owner.progressDialog);
      this.owner.onPasswordResult(result);
   }
   
   final MXXXXUserA owner;
}
