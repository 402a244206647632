/*
 * Serializable answer pairing one AccountInfo with a Boolean flag; the two are set independently,
 * so either may be null.
 */
package com.telnedex.mobile.account.response;

import com.telnedex.account.api.AccountInfo;

import java.io.Serializable;

public class ResFindAccountByCell implements Serializable {

	private AccountInfo accountInfo;
	/**
	 * Boxed, so it has three states; unboxing a null value throws NullPointerException.
	 */
	private Boolean isFlag;

	public AccountInfo getAccountInfo() {
		return accountInfo;
	}

	public void setAccountInfo(AccountInfo accountInfo) {
		this.accountInfo = accountInfo;
	}

	public Boolean getIsFlag() {
		return isFlag;
	}

	public void setIsFlag(Boolean isFlag) {
		this.isFlag = isFlag;
	}

}
