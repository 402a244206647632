/*
 * Serializable holder of one open id string with a plain getter and setter; the value starts as
 * null.
 */
package com.telnedex.account.api;

import java.io.Serializable;

/**
 * 账户主信息(第三方登录授权记录)
 */
public class AccountMainInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String openId;

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}
}
