/*
 * Bank-card record extending BankTypeInfo, so it carries the inherited bank code and name along
 * with holder name, city, province, card number and default flag.
 */
package com.telnedex.account.api;

import java.io.Serializable;

/**
 * 用户绑定的银行卡信息
 */
public class BankInfo extends BankTypeInfo implements Serializable {

	/**
	 * A subclass needs its own serialVersionUID, because the superclass's value does not cover the
	 * fields added here.
	 */
	private static final long serialVersionUID = 1L;

	private String account_name;
	private String city;
	private String province;

	/** 银行卡号 */
	private String bank_no;

	/** 默认卡：1 是，0 否 */
	private String default_flag;

	public String getAccount_name() {
		return account_name;
	}

	public void setAccount_name(String account_name) {
		this.account_name = account_name;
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

	public String getBank_no() {
		return bank_no;
	}

	public void setBank_no(String bank_no) {
		this.bank_no = bank_no;
	}

	public String getDefault_flag() {
		return default_flag;
	}

	public void setDefault_flag(String default_flag) {
		this.default_flag = default_flag;
	}
}
