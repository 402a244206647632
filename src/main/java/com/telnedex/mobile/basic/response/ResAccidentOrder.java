/*
 * Carries the same four fields as ResAccidentInsure: result, error, order number and status. The
 * two classes share no supertype, so code written for one does not accept the other.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Answer of the insurer platform's nocarCreateOrder service.
 */
public class ResAccidentOrder implements Serializable {

	private String error;
	private String orderNo;
	private String orderStatus;
	/**
	 * A Boolean that is null when absent; test it with Boolean.TRUE.equals rather than unboxing
	 * it.
	 */
	private Boolean result;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public Boolean getResult() {
		return result;
	}

	public void setResult(Boolean result) {
		this.result = result;
	}
}
