/*
 * Holds the card number as a String, so leading zeros and long digit runs are kept exactly as
 * sent.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 按卡号识别银行：请求参数
 */
public class ReqFindBankTypeOcr extends Parameter implements Serializable {

	private String bankNo;

	public String getBankNo() {
		return bankNo;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

}
