/*
 * Wraps one list of Order entries, held by reference, so edits made to the list after setting show
 * through.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the insurer platform's queryOrderList service.
 */
public class ResQueryOrder implements Serializable {

	private List<Order> orderList;

	public List<Order> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<Order> orderList) {
		this.orderList = orderList;
	}
}
