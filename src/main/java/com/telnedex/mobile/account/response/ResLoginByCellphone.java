/*
 * Serializable answer wrapping one AccountInfo, as ResRegAccountWechat and ResGetUserBasicInfo
 * also do; null until the setter runs.
 */
package com.telnedex.mobile.account.response;

import com.telnedex.account.api.AccountInfo;

import java.io.Serializable;

/**
 * 手机号登陆：应答
 */
public class ResLoginByCellphone implements Serializable {

	private AccountInfo accountInfo;

	public AccountInfo getAccountInfo() {
		return accountInfo;
	}

	public void setAccountInfo(AccountInfo accountInfo) {
		this.accountInfo = accountInfo;
	}

}
