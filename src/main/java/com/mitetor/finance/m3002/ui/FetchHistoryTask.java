/*
 * Fetches older messages with ChatApi.chatHistory, keyed by the oldest loaded id passed from
 * onRefresh, and prepends them to ChatActivity.chats. Whatever the result, it stops the
 * pull-to-refresh spinner. For a non-empty result it shows the count in a toast near the top and
 * keeps in view the row that was first before loading.
 */
package com.mitetor.finance.m3002.ui;

import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import com.mitetor.finance.util.DensityUtil;
import com.mitetor.finance.m3002.model.ChatListData;
import com.mitetor.finance.social.tools.ChatApi;

class FetchHistoryTask extends AsyncTask<String, Void, ChatListData> {
	
	private ChatApi api;
	final ChatActivity chatActivity;
	
	FetchHistoryTask(ChatActivity chatActivity){
		this.chatActivity = chatActivity;
	}
	
	@Override
	protected ChatListData doInBackground(String... params) {
		return requestHistory(params);
	}

	@Override
	protected void onPostExecute(ChatListData result) {
		onHistoryResult(result);
	}
	
	protected ChatListData requestHistory(String... params){		
		return api.chatHistory(params[0], params[1], params[2]);
	}

	@Override
	protected void onPreExecute() {
		api = new ChatApi();
	}

	
	protected void onHistoryResult(ChatListData chatsResult){

        // Runs before the result check, so the spinner also stops on a null or empty reply.
        chatActivity.refreshLayout.setRefreshing(false);
		if(chatsResult!=null&&chatsResult.getChats()!=null&&chatsResult.getChats().size()>0){
			if(chatActivity.chats==null){
				chatActivity.chats = chatsResult.getChats();
			}else{
				chatActivity.chats.addAll(0, chatsResult.getChats());
			}
			Toast toast = Toast.makeText(chatActivity, "加载"+chatsResult.getChats().size()+"条历史对话", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP, 0, DensityUtil.dpToPx(chatActivity, 60.0F));
			toast.show();
			chatActivity.adapter.notifyDataSetChanged();
			
			// After n rows are prepended, the old first row sits at index n; for example, loading
			// 20 puts it at 20, so the view does not jump.
			chatActivity.chatList.setSelection(chatsResult.getChats().size());
		}
	}
}
