/*
 * Groups TicketInfo records into three separate lists, each with its own getter and setter.
 * Nothing here checks that a ticket sits in only one list, so whoever fills the object decides
 * that split and must keep it.
 */
package com.telnedex.mobile.wallet.response;

import com.telnedex.wallet.api.TicketInfo;

import java.io.Serializable;
import java.util.List;

public class ResListTickets implements Serializable {

	private List<TicketInfo> effecTicket;
	private List<TicketInfo> overdueTicket;
	private List<TicketInfo> usedTicket;

	public List<TicketInfo> getEffecTicket() {
		return effecTicket;
	}

	public void setEffecTicket(List<TicketInfo> effecTicket) {
		this.effecTicket = effecTicket;
	}

	public List<TicketInfo> getOverdueTicket() {
		return overdueTicket;
	}

	public void setOverdueTicket(List<TicketInfo> overdueTicket) {
		this.overdueTicket = overdueTicket;
	}

	public List<TicketInfo> getUsedTicket() {
		return usedTicket;
	}

	public void setUsedTicket(List<TicketInfo> usedTicket) {
		this.usedTicket = usedTicket;
	}

}
