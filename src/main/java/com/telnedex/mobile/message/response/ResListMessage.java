/*
 * Response for the message-list query, with MessageInfo records held in inMessageInfos.
 */
package com.telnedex.mobile.message.response;

import com.telnedex.message.api.MessageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 查询消息：应答
 */
public class ResListMessage implements Serializable {

	private List<MessageInfo> inMessageInfos;

	public List<MessageInfo> getInMessageInfos() {
		return inMessageInfos;
	}

	public void setInMessageInfos(List<MessageInfo> inMessageInfos) {
		this.inMessageInfos = inMessageInfos;
	}

}
