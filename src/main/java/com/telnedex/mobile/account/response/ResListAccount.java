/*
 * Serializable answer holding a List of AccountInfo; the setter keeps the caller's list, so later
 * changes to it show through the getter.
 */
package com.telnedex.mobile.account.response;

import com.telnedex.account.api.AccountInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 账号列表应答
 */
public class ResListAccount implements Serializable {

	private List<AccountInfo> accountInfos;

	public List<AccountInfo> getAccountInfos() {
		return accountInfos;
	}

	public void setAccountInfos(List<AccountInfo> accountInfos) {
		this.accountInfos = accountInfos;
	}

}
