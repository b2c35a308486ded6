package com.mitetor.finance.m3002.ui;

import java.util.TimerTask;

class ChatPollTask extends TimerTask {
	final ChatActivity chat;

	ChatPollTask(ChatActivity chat) {
		this.chat = chat;
	}

	@Override
	public void run() {
		// Polls for chats after the last known id while no send is running (firstLoad). With no
		// id known yet the whole list is fetched again, so a reply racing the first load can't
		// be appended twice.
		if (!"0".equals(chat.lastChatId)) {
			if(chat.firstLoad)
			chat.fetchMoreChats(chat.userId, chat.adviserId, chat.lastChatId);
		} else {
			chat.fetchChats(chat.userId, chat.adviserId, chat.lastChatId);
		}
	}
}
