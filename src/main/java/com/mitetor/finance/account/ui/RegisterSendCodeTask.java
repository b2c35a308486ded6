/*
 * Requests a registration SMS code for owner.phone off the UI thread. The activity's progress
 * dialog stays up until onResult dismisses it and hands the LoginData to onSendCodeResult.
 */
package com.mitetor.finance.account.ui;

import android.os.AsyncTask;
import com.mitetor.finance.m3002.model.LoginData;
import com.mitetor.finance.social.tools.ChatApi;
import com.mitetor.finance.util.NewsUtils;

class RegisterSendCodeTask extends AsyncTask<String, Void, LoginData> {

	private final MXXXXRegisterA owner;
	private ChatApi api;

	public RegisterSendCodeTask(MXXXXRegisterA activity) {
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

	protected LoginData request(String... params) {
		return api.createMobileVerify(owner.phone,
				NewsUtils.currentUnixTime(owner));
	}

	@Override
	protected void onPreExecute() {
		// api is created on the UI thread before doInBackground runs, so request relies on
		// onPreExecute having run first.
		api = new ChatApi();
		owner.uiHelper.showProgress(owner.progressDialog, "请稍等...");
	}

	protected void onResult(LoginData loginData) {
		owner.uiHelper.dismissProgress(owner.progressDialog);
		owner.onSendCodeResult(loginData);
	}

}
