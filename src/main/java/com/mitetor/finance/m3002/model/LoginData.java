/*
 * Wraps a login reply: a status code, a message and up to two User objects. user has a getter and
 * a setter, while user2 has only a getter, so no code in this class assigns it.
 */
package com.mitetor.finance.m3002.model;

public class LoginData {
	private String code;
	private String msg;
	private User user;

	private User user2;
	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public User getUser2() {
		return user2;
	}

	@Override
	public String toString() {
		return "LoginData [code=" + code + ", msg=" + msg + ", user=" + user
				+ ", user2=" + user2 + "]";
	}
	
	
	
	
}
