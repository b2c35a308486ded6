/*
 * Sends the same chatShow request as FetchChatsTask but appends a non-empty result to
 * ChatActivity.chats, adopting the result as the list if none exists yet. lastChatId moves to the
 * result's last id so the next call continues from there. Unlike the first load, it does not
 * scroll.
 */
package com.mitetor.finance.m3002.ui;

import android.os.AsyncTask;

import com.mitetor.finance.m3002.model.ChatListData;
import com.mitetor.finance.social.tools.ChatApi;

class FetchMoreChatsTask extends AsyncTask<String, Void, ChatListData> {
	
	private ChatApi api;
	final ChatActivity chatActivity;
	
	FetchMoreChatsTask(ChatActivity chatActivity){
		this.chatActivity = chatActivity;
	}
	
	@Override
	protected ChatListData doInBackground(String... params) {
		return requestMoreChats(params);
	}

	@Override
	protected void onPostExecute(ChatListData result) {
		onMoreChatsResult(result);
	}
	
	protected ChatListData requestMoreChats(String... params){		
		return api.chatShow(params[0], params[1], params[2]);
	}

	@Override
	protected void onPreExecute() {
		api = new ChatApi();
	}

	
	protected void onMoreChatsResult(ChatListData chatsResult){
		if(chatsResult!=null&&chatsResult.getChats()!=null&&chatsResult.getChats().size()>0){
			chatActivity.lastChatId = chatsResult.getChats().get(chatsResult.getChats().size()-1).getId();
			if(chatActivity.chats==null){
				chatActivity.chats = chatsResult.getChats();
			}else{
				chatActivity.chats.addAll(chatsResult.getChats());
			}
			chatActivity.adapter.notifyDataSetChanged();
		}
	}
}
