/*
 * Records one credit grant: an account, an order id, a type, an amount and two ratios, all
 * nullable and reached through plain accessors.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 积分(金豆)发放记录
 */
public class CreditInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String account;
	/**
	 * Null until set; auto-unboxing a null Double throws NullPointerException.
	 */
	private Double amount;
	/**
	 * biProportion and ciProportion are separate Doubles, and this class never combines them with
	 * amount, so it computes no amount from them.
	 */
	private Double biProportion;
	private Double ciProportion;
	private String orderid;
	private String type;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Double getBiProportion() {
		return biProportion;
	}

	public void setBiProportion(Double biProportion) {
		this.biProportion = biProportion;
	}

	public Double getCiProportion() {
		return ciProportion;
	}

	public void setCiProportion(Double ciProportion) {
		this.ciProportion = ciProportion;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
