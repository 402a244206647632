/*
 * Request parameters for saving a message type, wrapping one MessageTypeInfo record in typeInfo.
 */
package com.telnedex.mobile.message.request;

import com.telnedex.common.gateway.Parameter;
import com.telnedex.message.api.MessageTypeInfo;

import java.io.Serializable;

/**
 * 保存消息类型：请求参数
 */
public class ReqUpdateMessageType extends Parameter implements Serializable {

	private MessageTypeInfo typeInfo;

	public MessageTypeInfo getTypeInfo() {
		return typeInfo;
	}

	public void setTypeInfo(MessageTypeInfo typeInfo) {
		this.typeInfo = typeInfo;
	}

}
