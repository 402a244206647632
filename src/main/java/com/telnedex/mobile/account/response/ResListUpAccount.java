/*
 * Serializable answer holding account entries as plain Strings; the list keeps whatever order it
 * was built in.
 */
package com.telnedex.mobile.account.response;

import java.io.Serializable;
import java.util.List;

/**
 * 上级账号列表应答（由近及远）
 */
public class ResListUpAccount implements Serializable {

	private List<String> accounts;

	public List<String> getAccounts() {
		return accounts;
	}

	public void setAccounts(List<String> accounts) {
		this.accounts = accounts;
	}

}
