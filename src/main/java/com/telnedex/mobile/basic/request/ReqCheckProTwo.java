/*
 * Adds one field, orderid, to Parameter; with its lower-case i the bean property is orderid, not
 * orderId.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Parameters of the CheckProTwo command.
 */
public class ReqCheckProTwo extends Parameter implements Serializable {

	private String orderid;

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
}
