/*
 * Pairs notice text with an isShow flag.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Payload of the GetNotice command.
 */
public class ResGetNotice implements Serializable {

	private String content;
	/**
	 * isShow is a Boolean and can be null; Boolean.TRUE.equals(getIsShow()) treats null as false
	 * without throwing.
	 */
	private Boolean isShow;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Boolean getIsShow() {
		return isShow;
	}

	public void setIsShow(Boolean isShow) {
		this.isShow = isShow;
	}
}
