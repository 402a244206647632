/*
 * Request parameters for listing message types, filtered by a single messtype string.
 */
package com.telnedex.mobile.message.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 查询消息类型：请求参数
 */
public class ReqListMessageType extends Parameter implements Serializable {

	private String messtype;

	public String getMesstype() {
		return messtype;
	}

	public void setMesstype(String messtype) {
		this.messtype = messtype;
	}

}
