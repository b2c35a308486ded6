/*
 * Opens ZoomImageActivity when a chat row of type "2" is tapped, passing the row's content as the
 * "content" extra; other types do nothing. The position indexes ChatActivity.chats directly.
 */
package com.mitetor.finance.m3002.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ChatItemClickListener implements AdapterView.OnItemClickListener{
	
	final ChatActivity chatActivity;
	
	ChatItemClickListener(ChatActivity chatActivity){
		this.chatActivity = chatActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if("2".equals(chatActivity.chats.get(position).getType())){
			Intent intent = new Intent(chatActivity, ZoomImageActivity.class);
			intent.putExtra("content", chatActivity.chats.get(position).getContent());
			chatActivity.startActivity(intent);
		}
	}
}
