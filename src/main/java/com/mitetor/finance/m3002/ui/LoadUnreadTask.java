package com.mitetor.finance.m3002.ui;

import android.os.AsyncTask;

import com.mitetor.finance.m3002.model.ChatListData;
import com.mitetor.finance.m3002.model.ChatMessage;
import com.mitetor.finance.m3002.model.User;
import com.mitetor.finance.social.tools.ChatApi;

import java.util.ArrayList;

class LoadUnreadTask extends AsyncTask<String, Integer, ChatListData> {
	private ChatApi api;
	final AdviserListActivity activity;

	LoadUnreadTask(AdviserListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ChatListData doInBackground(String... params) {
		return fetchUnread(params);
	}

	@Override
	protected void onPostExecute(ChatListData result) {
		onUnreadResult(result);
	}

	protected ChatListData fetchUnread(String... params) {
		return api.chatLast(params[0]);
	}

	@Override
	protected void onPreExecute() {
		api = new ChatApi();
		// Turns the indicator back on after LoadAdvisersTask cleared it; onUnreadResult clears it
		// again.
		activity.refreshLayout.setRefreshing(true);
	}

	/**
	 * Marks every adviser whose id matches a sender of the latest chats. Marks are only ever set
	 * to "1" here; a fresh list from LoadAdvisersTask is what clears them.
	 */
	protected void onUnreadResult(ChatListData result) {
		activity.refreshLayout.setRefreshing(false);
		
		ArrayList<ChatMessage> unreads=result.getChats();
		if(unreads!=null && unreads.size()>0){
			for (ChatMessage item : unreads) {
		        for (User user : activity.advisers) {
		            if (user.getUserId().equals(item.getSenderId())) {
		            	user.setTips("1");
		            }
		        }
		    }
		}
		
		activity.adapter.notifyDataSetChanged();
	}
}
