/*
 * Stand-in for a message of the 7moor IM SDK's conversation (com.moor.imkf): what the user sent to a
 * customer-service group, and when.
 */
package com.moor.imkf.model.entity;

public class ChatMessage {

	private String peerId;

	private String content;

	private String time;

	public String getPeerId() {
		return peerId;
	}

	public void setPeerId(String peerId) {
		this.peerId = peerId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
