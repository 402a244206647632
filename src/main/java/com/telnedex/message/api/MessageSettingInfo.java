/*
 * Serializable per-type push preference: a message type code and an is_push flag. The flag is a
 * Boolean wrapper, so an unset value is null rather than false.
 */
package com.telnedex.message.api;

import java.io.Serializable;

/**
 * 用户消息设置
 */
public class MessageSettingInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;// 消息类型

	private Boolean is_push;// 是否推送

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Boolean getIs_push() {
		return is_push;
	}

	public void setIs_push(Boolean is_push) {
		this.is_push = is_push;
	}
}
