/*
 * Carries an order number and its status as strings with plain accessors; the fixed
 * serialVersionUID avoids a mismatch from a computed id while the fields stay compatible.
 */
package com.telnedex.mobile.service;

import java.io.Serializable;

/**
 * 订单状态回调消息
 */
public class OrderStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderNo;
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
