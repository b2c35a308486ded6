/*
 * Holds one account's profile and credentials as Strings: identity, role type, contact details,
 * adviser link, avatar locations, token, timestamps, key and tips. Accessors are uneven. adviserId
 * can only be read; mail, mobile and the two timestamps can only be written; and line has no
 * accessor at all. Those values are therefore visible only through toString.
 */
package com.mitetor.finance.m3002.model;

public class User {
	/**
	 * Exposed as getUserId/setUserId rather than getId/setId, so bean-style tools that derive
	 * property names from accessors see this property as userId.
	 */
	private String id;
	private String type;
	private String mail;
	private String mobile;
	private String password;
	private String name;
	private String adviserId;
	private String line;
	private String avatarSmall;
	private String avatarOriginal;
	private String token;
	private String updateTime;
	private String createdTime;
	private String key;
	private String tips;
	
	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getUserId() {
		return id;
	}

	public void setUserId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	public String getAdviserId() {
		return adviserId;
	}

	public void setMail(String mail){
		this.mail = mail;
	}
	
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatarSmall() {
		return avatarSmall;
	}

	public void setAvatarSmall(String avatarSmall) {
		this.avatarSmall = avatarSmall;
	}

	public String getAvatarOriginal() {
		return avatarOriginal;
	}

	public void setAvatarOriginal(String avatarOriginal) {
		this.avatarOriginal = avatarOriginal;
	}

	public String getToken() {
		return token;
	}
	
	public void setUpdateTime(String updateTime){
		this.updateTime = updateTime;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}
	
	public void setToken(String token) {
		this.token = token;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Lists all fifteen fields in declaration order with snake_case labels, including line, which
	 * nothing else here reads.
	 */
	@Override
	public String toString() {
		return "User [id=" + id + ", type=" + type + ", mail=" + mail
				+ ", mobile=" + mobile + ", password=" + password + ", name="
				+ name + ", adviser_id=" + adviserId + ", line=" + line
				+ ", avatar_small=" + avatarSmall + ", avatar_original="
				+ avatarOriginal + ", token=" + token + ", update_time="
				+ updateTime + ", created_time=" + createdTime + ", key=" + key
				+ ", tips=" + tips + "]";
	}

	
}
