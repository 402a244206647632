/*
 * Request parameters for deleting messages, either all of them through delAll or the numbers
 * listed in messageNos.
 */
package com.telnedex.mobile.message.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;
import java.util.List;

/**
 * 消除全部消息和删除某些消息：请求参数
 */
public class ReqDelMessages extends Parameter implements Serializable {

	/**
	 * A Boolean wrapper, so it can be null as well as true or false, and code that unboxes it must
	 * handle null.
	 */
	private Boolean delAll;
	private List<String> messageNos;

	public Boolean getDelAll() {
		return delAll;
	}

	public void setDelAll(Boolean delAll) {
		this.delAll = delAll;
	}

	public List<String> getMessageNos() {
		return messageNos;
	}

	public void setMessageNos(List<String> messageNos) {
		this.messageNos = messageNos;
	}

}
