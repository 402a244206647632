/*
 * Response that carries the unread message count as an Integer, which may be null.
 */
package com.telnedex.mobile.message.response;

import java.io.Serializable;

/**
 * 获取未读消息的数目：应答
 */
public class ResGetUnreadMessage implements Serializable {

	private Integer num;

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

}
