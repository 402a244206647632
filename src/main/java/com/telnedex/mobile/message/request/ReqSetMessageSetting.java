/*
 * Request parameters for message push settings: whether to push for the given type string.
 */
package com.telnedex.mobile.message.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 设置消息推送：请求参数
 */
public class ReqSetMessageSetting extends Parameter implements Serializable {

	/**
	 * A Boolean wrapper, so null is possible besides true and false.
	 */
	private Boolean is_push;
	private String type;

	public Boolean getIs_push() {
		return is_push;
	}

	public void setIs_push(Boolean is_push) {
		this.is_push = is_push;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
