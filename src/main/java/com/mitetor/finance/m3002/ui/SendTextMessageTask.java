/*
 * Sends a text message off the main thread with createChat, taking four string parameters in
 * order. On code "0" it stores the returned chat id and loads the chats starting just below it.
 * Unlike the image task, it shows no progress bar and no failure toast; it only blocks the action
 * button.
 */
package com.mitetor.finance.m3002.ui;

import android.os.AsyncTask;

import com.mitetor.finance.m3002.model.ChatData;
import com.mitetor.finance.social.tools.ChatApi;

class SendTextMessageTask extends AsyncTask<String, Integer, ChatData> {
	private ChatApi api;
	final ChatActivity chat;

	SendTextMessageTask(ChatActivity chat) {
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
		// Runs on the worker thread with the client made in onPreExecute.
		return api.createChat(params[0], params[1], params[2], params[3]);
	}

	@Override
	protected void onPreExecute() {
		api = new ChatApi();
		// Disabled until the result arrives, so the button cannot start a second create meanwhile.
		chat.actionButton.setClickable(false);
	}

	protected void onSent(ChatData result) {
		chat.actionButton.setClickable(true);
				// A code other than "0" only re-enables the button and leaves the message list as
				// it was.
				if (result.getCode()!=null && "0".equals(result.getCode())) {
					chat.lastChatId=result.getChatId(); 
					// Fetches from one below the new id so the new message itself is included. For
					// example, id "120" fetches from "119"; the id must be numeric.
					chat.fetchMoreChats(chat.userId, chat.adviserId,String.valueOf(Integer.parseInt(chat.lastChatId)-1));
				}
				
	}
}
