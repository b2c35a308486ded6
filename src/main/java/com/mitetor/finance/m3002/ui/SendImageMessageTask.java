/*
 * Uploads an image message off the main thread. onPreExecute shows the progress bar in place of
 * the action button, and doInBackground passes its four string parameters in order to
 * createChatWithFile. onSent restores the UI and, on code "0", records the new chat id and loads
 * the chats from it. Any other code, or a null result, shows a failure toast.
 */
package com.mitetor.finance.m3002.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.mitetor.finance.m3002.model.ChatData;
import com.mitetor.finance.social.tools.ChatApi;

class SendImageMessageTask extends AsyncTask<String, Integer, ChatData> {
	/**
	 * Created in onPreExecute, so it exists before doInBackground runs.
	 */
	private ChatApi api;
	final ChatActivity chat;

	SendImageMessageTask(ChatActivity chat) {
		this.chat = chat;
	}

	@Override
	protected ChatData doInBackground(String... params) {
		return sendMessage(params);
	}

	@Override
	protected void onPostExecute(ChatData result) {
		onSent(result);
	}

	protected ChatData sendMessage(String... params) {
		// Exactly four parameters are needed, passed through in the order given.
		return api.createChatWithFile(params[0], params[1], params[2],
				params[3]);
	}

	@Override
	protected void onPreExecute() {
		api = new ChatApi();
		// Setting firstLoad to false pauses ChatPollTask during the upload. onSent restores it
		// whatever the outcome.
		chat.firstLoad=false;
		chat.progressBar.setVisibility(View.VISIBLE);
		chat.actionButton.setVisibility(View.GONE);
	}

	protected void onSent(ChatData result) {
		chat.firstLoad=true;
		chat.progressBar.setVisibility(View.GONE);
		chat.actionButton.setVisibility(View.VISIBLE);
				// The null checks send an upload that returned nothing to the toast instead of
				// throwing.
				if (result != null && result.getCode()!=null && "0".equals(result.getCode())) {
					// After a successful send the next message goes back to type "1".
					chat.messageType="1";
					chat.lastChatId=result.getChatId();
					// Starts one below the returned id so the sent message is listed. For example,
					// "57" fetches from "56".
					chat.fetchMoreChats(chat.userId, chat.adviserId,String.valueOf(Integer.parseInt(chat.lastChatId)-1));
				}else{
					Toast.makeText(chat,
							"发送失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}
	}
}
