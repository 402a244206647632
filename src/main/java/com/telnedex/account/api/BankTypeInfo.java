/*
 * Serializable pair of bank code and bank name, extended by BankInfo and BankTypeOcrInfo, which
 * add a card number and other details.
 */
package com.telnedex.account.api;

import java.io.Serializable;

/**
 * 银行类型
 */
public class BankTypeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 银行代码 */
	private String bankTypeNum;

	private String bank_name;

	public String getBankTypeNum() {
		return bankTypeNum;
	}

	public void setBankTypeNum(String bankTypeNum) {
		this.bankTypeNum = bankTypeNum;
	}

	public String getBank_name() {
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}
}
