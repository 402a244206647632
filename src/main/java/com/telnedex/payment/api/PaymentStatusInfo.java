/*
 * Pairs an order number with a String status; PaymentMgrApi finds, saves and updates this object,
 * and no status value is restricted here.
 */
package com.telnedex.payment.api;

import java.io.Serializable;

/**
 * 订单支付状态
 */
public class PaymentStatusInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderno;
	private String status;

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
