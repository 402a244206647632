/*
 * Request parameters for reading one message, chosen by its message_no string.
 */
package com.telnedex.mobile.message.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 读取消息：请求参数
 */
public class ReqReadMessage extends Parameter implements Serializable {

	private String message_no;

	public String getMessage_no() {
		return message_no;
	}

	public void setMessage_no(String message_no) {
		this.message_no = message_no;
	}

}
