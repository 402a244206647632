/*
 * Holds an order number, its status text and a balance as a serializable bean with plain
 * accessors.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * One entry of ResAccidentList.orders.
 */
public class AccidentOrder implements Serializable {

	/**
	 * balance is a boxed Double, so it is null when absent rather than zero, and unboxing it
	 * without a check throws NullPointerException.
	 */
	private Double balance;
	private String orderNo;
	private String orderStauts;

	public Double getBalance() {
		return balance;
	}

	public void setBalance(Double balance) {
		this.balance = balance;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderStauts() {
		return orderStauts;
	}

	public void setOrderStauts(String orderStauts) {
		this.orderStauts = orderStauts;
	}
}
