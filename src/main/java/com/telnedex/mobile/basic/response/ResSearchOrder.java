/*
 * Holds three independent values with no link enforced between them: a String flag, a Double
 * payment and an Integer ticket count. Each is null until set, so unboxing payment or tickets
 * while unset throws.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Answer payload of the SearchOrder call.
 */
public class ResSearchOrder implements Serializable {

	private String flag;
	private Double payment;
	private Integer tickets;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public Double getPayment() {
		return payment;
	}

	public void setPayment(Double payment) {
		this.payment = payment;
	}

	public Integer getTickets() {
		return tickets;
	}

	public void setTickets(Integer tickets) {
		this.tickets = tickets;
	}
}
