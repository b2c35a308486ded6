package com.mitetor.finance.account.ui;

import android.os.AsyncTask;

import com.mitetor.finance.m3002.model.LoginData;
import com.mitetor.finance.social.tools.ChatApi;
import com.mitetor.finance.util.NewsUtils;

class VerifyCodeTask extends AsyncTask {
   private ChatApi apiClient;

    
   VerifyCodeTask(MXXXXUserA owner) {
      this.owner = owner;
   }
   
   protected Object doInBackground(Object[] params) {
      return this.verify((String[])params);
   }

  
   protected void onPostExecute(Object result) {
      this.onVerified((LoginData)result);
   }

   protected LoginData verify(String ... params) {
      return this.apiClient.modifyName(this.owner.prefs.getString("token", ""), this.owner.prefs.getString("user_id", ""), params[0], NewsUtils.currentUnixTime(this.owner));
   }

   protected void onPreExecute() {
      this.apiClient = new ChatApi();
      this.owner.accountApi.showProgress(this.owner.progressDialog, "验证中...");
   }

   protected void onVerified(LoginData result) {
      this.owner.accountApi.dismissProgress(this.owner.progressDialog);
      this.owner.onNicknameResult(result);
   }
   
   final MXXXXUserA owner;
}
