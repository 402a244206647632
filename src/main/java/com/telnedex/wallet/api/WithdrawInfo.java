/*
 * Serializable record of one transaction: an Integer amount, an order id and a trade date kept as
 * text.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 提现记录
 */
public class WithdrawInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Integer: null until set, so unboxing it without a check throws NullPointerException.
	 */
	private Integer amount;
	private String orderid;
	private String tradDate;

	public Integer getAmount() {
		return amount;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getTradDate() {
		return tradDate;
	}

	public void setTradDate(String tradDate) {
		this.tradDate = tradDate;
	}
}
