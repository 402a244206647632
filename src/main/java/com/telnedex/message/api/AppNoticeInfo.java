/*
 * Serializable holder for an app notice: its text content and an isShow flag. Because the flag is
 * a Boolean wrapper, it can be null as well as true or false.
 */
package com.telnedex.message.api;

import java.io.Serializable;

/**
 * 应用公告
 */
public class AppNoticeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;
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
