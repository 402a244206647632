/*
 * Holds one payment record with plain accessors: an amount, a bk_serial value, an order number, a
 * pay time and a reconNo value.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * One entry of ResCheckData.checkDatas.
 */
public class CheckData implements Serializable {

	/**
	 * amount is the only numeric field and is a boxed Double that may be null. payTime stays a raw
	 * string with no enforced format.
	 */
	private Double amount;
	private String bk_serial;
	private String orderNo;
	private String payTime;
	private String reconNo;

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	/**
	 * The accessor names keep the underscore of bk_serial, so the bean property is named bk_serial
	 * as well.
	 */
	public String getBk_serial() {
		return bk_serial;
	}

	public void setBk_serial(String bk_serial) {
		this.bk_serial = bk_serial;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getReconNo() {
		return reconNo;
	}

	public void setReconNo(String reconNo) {
		this.reconNo = reconNo;
	}
}
