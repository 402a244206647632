/*
 * Holds the bankName filter as a plain String; null and empty are kept as given, and this class
 * does not interpret them.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 按名称查银行：请求参数（不填为全部）
 */
public class ReqFindByBankName extends Parameter implements Serializable {

	private String bankName;

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

}
