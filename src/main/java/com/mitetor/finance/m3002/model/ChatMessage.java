/*
 * Holds one chat entry with every field kept as a String, including the image dimensions, audio
 * time, read flag and timestamp. Getters exist for id, sender, type, content and image size.
 * Receiver, audio time, read and created time have only setters here, so they surface only through
 * toString, which labels them in snake_case.
 */
package com.mitetor.finance.m3002.model;

public class ChatMessage {
	private String id;
	private String senderId;
	private String receiverId;
	/**
	 * Compared as a string: ChatItemClickListener treats "2" as an image and opens its content in
	 * a zoom view.
	 */
	private String type;
	private String content;
	private String imageWidth;
	private String imageHeight;
	private String audioTime;
	private String read;
	private String createdTime;
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getSenderId() {
		return senderId;
	}
	
	public void setSenderId(String senderId){
		this.senderId = senderId;
	}
	
	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	public String getImageWidth() {
		return imageWidth;
	}

	public void setImageWidth(String imageWidth) {
		this.imageWidth = imageWidth;
	}

	public String getImageHeight() {
		return imageHeight;
	}

	public void setImageHeight(String imageHeight) {
		this.imageHeight = imageHeight;
	}

	public void setAudioTime(String audioTime) {
		this.audioTime = audioTime;
	}

	public void setRead(String read) {
		this.read = read;
	}
	
	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	@Override
	public String toString() {
		return "Chat [id=" + id + ", sender_id=" + senderId + ", receiver_id="
				+ receiverId + ", type=" + type + ", content=" + content
				+ ", image_width=" + imageWidth + ", image_height="
				+ imageHeight + ", audio_time=" + audioTime + ", read="
				+ read + ", created_time=" + createdTime + "]";
	}

	
}
