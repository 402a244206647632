/*
 * Holds one order URL string, stored and returned unchanged with no format check.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Payload of the ShareOrder command.
 */
public class ResShareOrder implements Serializable {

	private String orderUrl;

	public String getOrderUrl() {
		return orderUrl;
	}

	public void setOrderUrl(String orderUrl) {
		this.orderUrl = orderUrl;
	}
}
