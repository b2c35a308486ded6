/*
 * Performs login off the UI thread. onPreExecute builds the ChatApi and shows a progress dialog,
 * and doInBackground calls login with the owner's phone, password and current Unix time.
 * onPostExecute dismisses the dialog before passing the LoginData to onLoginResult.
 */
package com.mitetor.finance.account.ui;

import android.os.AsyncTask;
import com.mitetor.finance.m3002.model.LoginData;
import com.mitetor.finance.social.tools.ChatApi;
import com.mitetor.finance.util.NewsUtils;

class LoginTask extends AsyncTask<String, Void, LoginData> {

	private final MXXXXLoginA owner;
	private ChatApi api;
	
	public LoginTask (MXXXXLoginA activity) {
		this.owner = activity;
	}
	
	@Override
	protected LoginData doInBackground(String... params) {
		return request(params);
	}

	@Override
	protected void onPostExecute(LoginData loginData) {
		onResult(loginData);
	}

	/**
	 * Phone and password come from the owning activity's fields, so they must be set before
	 * execute.
	 */
	protected LoginData request(String... params) {
		return api.login(owner.phone, owner.password, 
                NewsUtils.currentUnixTime(owner));
	}
	

	@Override
	protected void onPreExecute() {
		// Created here so it exists before doInBackground runs.
		api = new ChatApi();
		owner.uiHelper.showProgress(owner.progressDialog, "验证中...");
	}


	protected void onResult(LoginData loginData) {
		owner.uiHelper.dismissProgress(owner.progressDialog);
		owner.onLoginResult(loginData);
	}

}
