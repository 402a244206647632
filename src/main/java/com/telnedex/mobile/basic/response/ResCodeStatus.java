/*
 * Holds four state values as Integer, each with a plain getter and setter.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Answer payload of the CodeStatus call.
 */
public class ResCodeStatus implements Serializable {

	/**
	 * The states are boxed Integers with no range check, and this class defines no constants for
	 * them. Null means absent, and unboxing null throws NullPointerException.
	 */
	private Integer jdState;
	private Integer orderToBdState;
	private Integer ticketsState;
	private Integer ydzjdState;

	public Integer getJdState() {
		return jdState;
	}

	public void setJdState(Integer jdState) {
		this.jdState = jdState;
	}

	public Integer getOrderToBdState() {
		return orderToBdState;
	}

	public void setOrderToBdState(Integer orderToBdState) {
		this.orderToBdState = orderToBdState;
	}

	public Integer getTicketsState() {
		return ticketsState;
	}

	public void setTicketsState(Integer ticketsState) {
		this.ticketsState = ticketsState;
	}

	public Integer getYdzjdState() {
		return ydzjdState;
	}

	public void setYdzjdState(Integer ydzjdState) {
		this.ydzjdState = ydzjdState;
	}
}
