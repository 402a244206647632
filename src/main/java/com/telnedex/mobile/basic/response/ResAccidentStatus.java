package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Answer of the insurer platform's nocarQueryOrderStatus service.
 */
public class ResAccidentStatus implements Serializable {

	private String orderStatus;

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
}
