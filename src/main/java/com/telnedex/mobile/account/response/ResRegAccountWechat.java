/*
 * Serializable answer wrapping one AccountInfo, the same payload ResLoginByCellphone returns;
 * stored by reference and null until set.
 */
package com.telnedex.mobile.account.response;

import com.telnedex.account.api.AccountInfo;

import java.io.Serializable;

public class ResRegAccountWechat implements Serializable {

	private AccountInfo accountInfo;

	public AccountInfo getAccountInfo() {
		return accountInfo;
	}

	public void setAccountInfo(AccountInfo accountInfo) {
		this.accountInfo = accountInfo;
	}

}
