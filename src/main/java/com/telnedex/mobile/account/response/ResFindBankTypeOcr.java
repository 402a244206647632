/*
 * Serializable answer holding one BankTypeOcrInfo; the getter returns whatever reference was last
 * set, including null.
 */
package com.telnedex.mobile.account.response;

import com.telnedex.account.api.BankTypeOcrInfo;

import java.io.Serializable;

/**
 * 按卡号识别银行应答（未识别时 bankTypeOcr 为空）
 */
public class ResFindBankTypeOcr implements Serializable {

	private BankTypeOcrInfo bankTypeOcr;

	public BankTypeOcrInfo getBankTypeOcr() {
		return bankTypeOcr;
	}

	public void setBankTypeOcr(BankTypeOcrInfo bankTypeOcr) {
		this.bankTypeOcr = bankTypeOcr;
	}

}
