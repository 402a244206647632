/*
 * Carries an order number, a quote number, an expense, a message, a time and a success value.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Answer of the insurer platform's zaDateReflow service.
 */
public class ResDateReflow implements Serializable {

	private Double expense;
	private String msg;
	private String orderNo;
	private String quoteNo;
	/**
	 * success is a String, not a Boolean, so it must be tested by its text; this class does not
	 * define which text counts as success.
	 */
	private String success;
	/**
	 * time is plain text with no parsing, and expense is a Double that is null when absent.
	 */
	private String time;

	public Double getExpense() {
		return expense;
	}

	public void setExpense(Double expense) {
		this.expense = expense;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getQuoteNo() {
		return quoteNo;
	}

	public void setQuoteNo(String quoteNo) {
		this.quoteNo = quoteNo;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
