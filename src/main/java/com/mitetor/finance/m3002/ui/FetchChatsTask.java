/*
 * Loads the first page of chats in the background with ChatApi.chatShow(userId, adviserId,
 * lastChatId). On the UI thread it replaces ChatActivity.chats with a non-empty result, stores its
 * last id as lastChatId, and scrolls to the last adapter row. The ChatApi is created in
 * onPreExecute, which runs before doInBackground.
 */
package com.mitetor.finance.m3002.ui;

import android.os.AsyncTask;

import com.mitetor.finance.m3002.model.ChatListData;
import com.mitetor.finance.social.tools.ChatApi;

class FetchChatsTask extends AsyncTask<String, Void, ChatListData> {
	
	private ChatApi api;
	final ChatActivity chatActivity;
	
	FetchChatsTask(ChatActivity chatActivity){
		this.chatActivity = chatActivity;
	}
	
	@Override
	protected ChatListData doInBackground(String... params) {
		return requestChats(params);
	}

	@Override
	protected void onPostExecute(ChatListData result) {
		onChatsResult(result);
	}
	
	protected ChatListData requestChats(String... params){		
		return api.chatShow(params[0], params[1], params[2]);
	}

	@Override
	protected void onPreExecute() {
		api = new ChatApi();
	}

	
	protected void onChatsResult(ChatListData chatsResult){
		// A null, list-less or empty result leaves the list and lastChatId untouched.
		if(chatsResult!=null&&chatsResult.getChats()!=null&&chatsResult.getChats().size()>0){
			chatActivity.lastChatId = chatsResult.getChats().get(chatsResult.getChats().size()-1).getId();
			chatActivity.chats = chatsResult.getChats();
			chatActivity.adapter.notifyDataSetChanged();
			
			chatActivity.chatList.setSelection(chatActivity.chatList.getAdapter().getCount()-1);
		}
	}
}
