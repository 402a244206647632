/*
 * Request parameters for deleting a message type, named by a single type string.
 */
package com.telnedex.mobile.message.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 删除消息类型：请求参数
 */
public class ReqDeleteMessageType extends Parameter implements Serializable {

	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
