/*
 * Holds a status code, a message and a chat id. Code and chat id can be read and written, while
 * msg is only written and shows up only in toString.
 */
package com.mitetor.finance.m3002.model;

public class ChatData {
	private String code;
	private String msg;
	private String chatId;
	
	
	public String getCode() {
		return code;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	public String getChatId(){
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}
	
	

	@Override
	public String toString() {
		return "ChatData [code=" + code + ", msg=" + msg + ", chat_id="
				+ chatId + "]";
	}
	
	
	
	
	
	
}
