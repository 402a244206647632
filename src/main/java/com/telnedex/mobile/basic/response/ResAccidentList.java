/*
 * Holds one list of AccidentOrder; the getter hands back the stored list itself, and the list
 * stays null until set.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the insurer platform's nocarQueryOrderList service.
 */
public class ResAccidentList implements Serializable {

	private List<AccidentOrder> orders;

	public List<AccidentOrder> getOrders() {
		return orders;
	}

	public void setOrders(List<AccidentOrder> orders) {
		this.orders = orders;
	}
}
