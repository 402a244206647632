/*
 * Serializable answer holding a List of BankInfo under the field bInfos, with accessors getbInfos
 * and setbInfos.
 */
package com.telnedex.mobile.account.response;

import com.telnedex.account.api.BankInfo;

import java.io.Serializable;
import java.util.List;

public class ResListBankno implements Serializable {

	private List<BankInfo> bInfos;

	public List<BankInfo> getbInfos() {
		return bInfos;
	}

	public void setbInfos(List<BankInfo> bInfos) {
		this.bInfos = bInfos;
	}

}
