package com.mitetor.finance.m3002.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.mitetor.finance.m3002.model.LoginData;
import com.mitetor.finance.social.tools.ChatApi;

/**
 * Asks adviserDistribution to assign an adviser for the two given params, then shows that adviser
 * as the chat title.
 */
class ChatInfoTask extends AsyncTask<String, Integer, LoginData> {
	private ChatApi api;
	final ChatActivity chat;

	ChatInfoTask(ChatActivity chat) {
		this.chat = chat;
	}

	@Override
	protected LoginData doInBackground(String... params) {
		return fetchInfo(params);
	}

	@Override
	protected void onPostExecute(LoginData result) {
		showInfo(result);
	}

	protected LoginData fetchInfo(String... params) {
		return api.adviserDistribution(params[0], params[1]);
	}

	@Override
	protected void onPreExecute() {
		// The api is created on the UI thread before doInBackground uses it.
		api = new ChatApi();
		chat.chatHelper.showProgress(chat.progressDialog, "投资顾问分配中，请稍等...");
	}

	protected void showInfo(LoginData result) {
		chat.chatHelper.dismissProgress(chat.progressDialog);
		chat.refreshLayout.setRefreshing(false);
		// A null result only clears the progress and refresh indicators. Code "0" is success, and
		// the adviser's name becomes chatUserId and the title.
		if (result != null) {
			if ("0".equals(result.getCode())) {
				chat.adviserId=result.getUser().getUserId();
				chat.chatUserId=result.getUser().getName();
				chat.getSupportActionBar().setTitle(chat.chatUserId);
				chat.headerText.setText(chat.chatUserId);	
			} else {
				Toast.makeText(chat, result.getMsg(), Toast.LENGTH_LONG).show();
			}
		}
	}
}
