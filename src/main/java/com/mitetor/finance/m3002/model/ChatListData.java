/*
 * Holds a status code, a message and a list of ChatMessage. Only the list has a getter, and
 * toString prints the list's size rather than its elements.
 */
package com.mitetor.finance.m3002.model;

import java.util.ArrayList;

public class ChatListData {
	private String code;
	private String msg;
	private ArrayList<ChatMessage> chats;
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public void setMsg(String msg) {
		this.msg = msg;
	}

	public ArrayList<ChatMessage> getChats() {
		return chats;
	}

	public void setChats(ArrayList<ChatMessage> chats) {
		this.chats = chats;
	}

	@Override
	public String toString() {
		return "ListData [code=" + code + ", msg=" + msg + ", chats.size="
				+ chats.size() + "]";
	}
	
	

	
}
