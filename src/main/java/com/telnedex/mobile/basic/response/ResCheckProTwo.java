/*
 * Wraps one string, content, behind a plain getter and setter; it is null until set and is stored
 * unchanged.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Payload of the CheckProTwo command.
 */
public class ResCheckProTwo implements Serializable {

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
