package com.mitetor.finance.account.ui;

import android.os.AsyncTask;

import com.mitetor.finance.m3002.model.LoginData;
import com.mitetor.finance.social.tools.ChatApi;
import com.mitetor.finance.util.NewsUtils;

class VerifyBindTask extends AsyncTask {
   private ChatApi apiClient;
    
   VerifyBindTask(MXXXXUserA owner) {
      this.owner = owner;
   }
   
   protected Object doInBackground(Object[] params) {
      return this.verifyBind((String[])params);
   }
  
   protected void onPostExecute(Object verifyResult) {
      this.onBindVerified((LoginData)verifyResult);
   }

   protected LoginData verifyBind(String ... params) {
      return this.apiClient.modifyPassword(this.owner.prefs.getString("token", ""), this.owner.prefs.getString("user_id", ""), params[0], NewsUtils.currentUnixTime(this.owner));
   }

   protected void onPreExecute() {
      this.apiClient = new ChatApi();
      this.owner.accountApi.showProgress(this.owner.progressDialog, "验证中...");
   }

   protected void onBindVerified(LoginData verifyResult) {
      this.owner.accountApi.dismissProgress(this.owner.progressDialog);
      this.owner.onPasswordResult(verifyResult);
   }
   
   final MXXXXUserA owner;
}
