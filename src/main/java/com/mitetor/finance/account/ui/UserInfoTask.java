package com.mitetor.finance.account.ui;

import android.os.AsyncTask;

import com.mitetor.finance.social.tools.ChatApi;
import com.mitetor.finance.util.NewsUtils;

class UserInfoTask extends AsyncTask {
   private ChatApi apiClient;
    
   UserInfoTask(MXXXXUserA owner) {
      this.owner = owner;
   }
   
   protected Object doInBackground(Object[] params) {
      return this.fetchUserInfo((String[])params);
   }
  

   protected String fetchUserInfo(String ... params) {
      return this.apiClient.logout(this.owner.prefs.getString("user_id", ""), this.owner.prefs.getString("token", ""), NewsUtils.currentUnixTime(this.owner));
   }

   protected void onPreExecute() {
      this.apiClient = new ChatApi();
   }

	final MXXXXUserA owner;
}
