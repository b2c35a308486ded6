/*
 * Holds a status code, a message and a list of User. Only the list is readable, and toString
 * prints every user through User.toString.
 */
package com.mitetor.finance.m3002.model;

import java.util.ArrayList;

public class UserListData {
	private String code;
	private String msg;
	private ArrayList<User> users;
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public void setMsg(String msg) {
		this.msg = msg;
	}

	public ArrayList<User> getUsers() {
		return users;
	}

	public void setUsers(ArrayList<User> users) {
		this.users = users;
	}

	@Override
	public String toString() {
		return "UserListData [code=" + code + ", msg=" + msg + ", users="
				+ users + "]";
	}
	
	
}
