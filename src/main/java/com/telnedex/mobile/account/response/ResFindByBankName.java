/*
 * Serializable answer holding a list of BankTypeInfo; the list reference is stored and returned as
 * given, not copied.
 */
package com.telnedex.mobile.account.response;

import com.telnedex.account.api.BankTypeInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 按名称查银行应答
 */
public class ResFindByBankName implements Serializable {

	private List<BankTypeInfo> bankTypes;

	public List<BankTypeInfo> getBankTypes() {
		return bankTypes;
	}

	public void setBankTypes(List<BankTypeInfo> bankTypes) {
		this.bankTypes = bankTypes;
	}

}
