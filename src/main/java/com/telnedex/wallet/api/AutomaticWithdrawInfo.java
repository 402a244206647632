/*
 * Holds three Strings for an automatic withdrawal setting, the bank account, the bank name and the
 * operator name, all null until set and never validated.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 自动提现设置
 */
public class AutomaticWithdrawInfo implements Serializable {

	/**
	 * Fixed at 1, so serialized instances stay readable as long as the field set stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String bankAccount;
	private String bankName;
	private String operatorName;

	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}
}
