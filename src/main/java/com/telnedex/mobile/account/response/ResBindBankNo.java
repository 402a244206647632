/*
 * Serializable answer carrying one BankInfo; the setter stores the given reference and the getter
 * returns it unchanged, null until set.
 */
package com.telnedex.mobile.account.response;

import com.telnedex.account.api.BankInfo;

import java.io.Serializable;

/**
 * 绑定银行卡应答
 */
public class ResBindBankNo implements Serializable {

	private BankInfo bankInfo;

	public BankInfo getBankInfo() {
		return bankInfo;
	}

	public void setBankInfo(BankInfo bankInfo) {
		this.bankInfo = bankInfo;
	}

}
