package com.mitetor.finance.m3002.ui;

import java.util.TimerTask;

class ChatPollTask extends TimerTask {
	final ChatActivity chat;

	ChatPollTask(ChatActivity chat) {
		this.chat = chat;
	}

	@Override
	public void run() {
		// Polls only once a chat id is known and while no send is running (firstLoad).
		if (!"0".equals(chat.lastChatId)) {
			if(chat.firstLoad)
			chat.fetchMoreChats(chat.userId, chat.adviserId, chat.lastChatId);
		}
	}
}
