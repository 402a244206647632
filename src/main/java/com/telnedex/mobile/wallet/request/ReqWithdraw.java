/*
 * Request parameters for a withdrawal: an amount, a bank code and name, a wallet PayType, a type
 * string and a wechat_openid field, all with plain accessors.
 */
package com.telnedex.mobile.wallet.request;

import com.telnedex.common.gateway.Parameter;
import com.telnedex.wallet.api.PayType;

import java.io.Serializable;

public class ReqWithdraw extends Parameter implements Serializable {

	/**
	 * Amount is a boxed Double, so it is null until set and subject to binary rounding, and no
	 * range or sign check happens here.
	 */
	private Double amount;
	private String bankCode;
	/**
	 * bank_name and wechat_openid keep their underscores in the accessor names, so property-name
	 * mapping sees them as written.
	 */
	private String bank_name;
	private PayType payType;
	private String type;
	private String wechat_openid;

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getBank_name() {
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public PayType getPayType() {
		return payType;
	}

	public void setPayType(PayType payType) {
		this.payType = payType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getWechat_openid() {
		return wechat_openid;
	}

	public void setWechat_openid(String wechat_openid) {
		this.wechat_openid = wechat_openid;
	}

}
