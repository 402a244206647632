package com.telnedex.account.api;

import java.io.Serializable;

/**
 * 用户绑定的银行卡信息
 */
public class BankInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String account_name;
	private String bankTypeNum;
	private String bank_name;
	private String city;
	private String province;

	public String getAccount_name() {
		return account_name;
	}

	public void setAccount_name(String account_name) {
		this.account_name = account_name;
	}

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

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}
}
