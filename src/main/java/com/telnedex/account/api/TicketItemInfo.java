/*
 * Serializable bean pairing a ticket number with a premium total as Double and a ticket count as
 * Integer.
 */
package com.telnedex.account.api;

import java.io.Serializable;

/**
 * 保单占用保券(银豆)记录
 */
public class TicketItemInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The premium is a Double amount while userTicket is a whole Integer; neither is null-checked
	 * here.
	 */
	private Double sumPremium;
	private String ticket_no;
	private Integer userTicket;

	public Double getSumPremium() {
		return sumPremium;
	}

	public void setSumPremium(Double sumPremium) {
		this.sumPremium = sumPremium;
	}

	public String getTicket_no() {
		return ticket_no;
	}

	public void setTicket_no(String ticket_no) {
		this.ticket_no = ticket_no;
	}

	public Integer getUserTicket() {
		return userTicket;
	}

	public void setUserTicket(Integer userTicket) {
		this.userTicket = userTicket;
	}
}
