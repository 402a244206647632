/*
 * Wraps one AccountInfo object rather than flat fields, so the request shape follows that type;
 * the reference is stored without copying.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.account.api.AccountInfo;
import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 修改基本资料：请求参数（accountInfo 中给出的字段）
 */
public class ReqModifyAccountBasickInfo extends Parameter implements Serializable {

	private AccountInfo accountInfo;

	public AccountInfo getAccountInfo() {
		return accountInfo;
	}

	public void setAccountInfo(AccountInfo accountInfo) {
		this.accountInfo = accountInfo;
	}

}
