/*
 * Card-recognition result: the inherited bank code and name plus the recognized card number, its
 * only own field.
 */
package com.telnedex.account.api;

import java.io.Serializable;

/**
 * 银行卡识别结果：卡号所属的银行
 */
public class BankTypeOcrInfo extends BankTypeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 识别的银行卡号 */
	private String bank_no;

	public String getBank_no() {
		return bank_no;
	}

	public void setBank_no(String bank_no) {
		this.bank_no = bank_no;
	}
}
