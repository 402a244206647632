/*
 * Holds one bankNo String naming the card; leading zeros are preserved because it is not a numeric
 * type.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 设为默认卡、解绑银行卡：请求参数
 */
public class ReqSetDefaultBankNo extends Parameter implements Serializable {

	private String bankNo;

	public String getBankNo() {
		return bankNo;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

}
