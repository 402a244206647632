/*
 * Holds one payment transaction, the object that PaymentMgrApi.getTradingbank and getTradingInfos
 * return and that updatePayTrading takes back.
 */
package com.telnedex.payment.api;

import java.io.Serializable;

/**
 * 支付交易记录
 */
public class PayTradingInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set; unboxing a null amount to a double throws NullPointerException.
	 */
	private Double amount;
	/**
	 * The accessor names keep the underscores, so bean tools expose properties named
	 * bank_acct_date, bk_serial and pay_app_no.
	 */
	private String bank_acct_date;
	private String bk_serial;
	private String pay_app_no;
	private String type;

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public String getBank_acct_date() {
		return bank_acct_date;
	}

	public void setBank_acct_date(String bank_acct_date) {
		this.bank_acct_date = bank_acct_date;
	}

	public String getBk_serial() {
		return bk_serial;
	}

	public void setBk_serial(String bk_serial) {
		this.bk_serial = bk_serial;
	}

	public String getPay_app_no() {
		return pay_app_no;
	}

	public void setPay_app_no(String pay_app_no) {
		this.pay_app_no = pay_app_no;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
