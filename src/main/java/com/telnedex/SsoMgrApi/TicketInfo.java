/*
 * Serializable holder for a single-sign-on ticket's expiry time, as returned by
 * SsoMgrApi.gettTicketInfo.
 */
package com.telnedex.SsoMgrApi;

import java.io.Serializable;
import java.util.Date;

/**
 * 单点登录票据信息
 */
public class TicketInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date expired_time;

	public Date getExpired_time() {
		return expired_time;
	}

	public void setExpired_time(Date expired_time) {
		this.expired_time = expired_time;
	}
}
