package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Answer of the insurer platform's nocarUnder service. Payload of the Land command.
 */
public class ResAccidentLand implements Serializable {

	private String orderStatus;

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
}
