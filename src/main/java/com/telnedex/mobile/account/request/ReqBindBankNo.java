/*
 * Request bean for binding a bank card: seven String properties describing the card and its bank,
 * each stored and returned unchanged.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 绑定银行卡：请求参数
 */
public class ReqBindBankNo extends Parameter implements Serializable {

	/**
	 * The card number is a String, so leading zeros and long digit runs are kept exactly, with no
	 * numeric overflow.
	 */
	private String bankNo;
	private String bankName;
	private String bankCode;
	private String bankType;
	/**
	 * Branch, province and city are separate free-text fields; nothing here checks that they agree
	 * with one another or with bankCode.
	 */
	private String bankBranch;
	private String bankProvince;
	private String bankCity;

	public String getBankNo() {
		return bankNo;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getBankType() {
		return bankType;
	}

	public void setBankType(String bankType) {
		this.bankType = bankType;
	}

	public String getBankBranch() {
		return bankBranch;
	}

	public void setBankBranch(String bankBranch) {
		this.bankBranch = bankBranch;
	}

	public String getBankProvince() {
		return bankProvince;
	}

	public void setBankProvince(String bankProvince) {
		this.bankProvince = bankProvince;
	}

	public String getBankCity() {
		return bankCity;
	}

	public void setBankCity(String bankCity) {
		this.bankCity = bankCity;
	}

}
