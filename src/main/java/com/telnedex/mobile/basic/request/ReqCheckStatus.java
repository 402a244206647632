/*
 * Pairs an order number with an order status as two strings added to Parameter, stored unchecked
 * and null until set.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Request parameters of the CheckStatus call.
 */
public class ReqCheckStatus extends Parameter implements Serializable {

	private String orderNo;
	/**
	 * Any string is accepted; no status values are enforced.
	 */
	private String orderStatus;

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
}
