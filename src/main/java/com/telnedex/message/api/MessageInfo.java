/*
 * Serializable message record with body text, a message number, a title and a time. The time is
 * kept as a String, so its format is whatever the producer writes. Nothing here parses or checks
 * it, and sorting by it compares text rather than instants.
 */
package com.telnedex.message.api;

import java.io.Serializable;

/**
 * 消息
 */
public class MessageInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String message;
	private String message_no;
	private String time;
	private String title;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage_no() {
		return message_no;
	}

	public void setMessage_no(String message_no) {
		this.message_no = message_no;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
