/*
 * Response for the message-type query, where typeInfo is a list while the update request holds a
 * single MessageTypeInfo.
 */
package com.telnedex.mobile.message.response;

import com.telnedex.message.api.MessageTypeInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 查询消息类型：应答
 */
public class ResListMessageType implements Serializable {

	private List<MessageTypeInfo> typeInfo;

	public List<MessageTypeInfo> getTypeInfo() {
		return typeInfo;
	}

	public void setTypeInfo(List<MessageTypeInfo> typeInfo) {
		this.typeInfo = typeInfo;
	}

}
