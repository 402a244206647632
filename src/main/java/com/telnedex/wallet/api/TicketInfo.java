/*
 * Serializable ticket record with account, Integer amount, usage details and an expiry date as
 * text. Comparable ordering is by amount only, so sorting a list of tickets puts the largest
 * amount first and ignores every other field.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 保券(银豆)
 */
public class TicketInfo implements Serializable, Comparable<TicketInfo> {

	private static final long serialVersionUID = 1L;

	private String account;
	private Integer amount;
	private String order_no_used;
	private String parter_id_used;
	private String parter_name_used;
	/**
	 * Ticket number is plain text and plays no part in the ordering, so two tickets with the same
	 * amount compare as equal even if their numbers differ.
	 */
	private String ticket_no;
	private Boolean used;
	private String used_date;
	private String valid_end;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public Integer getAmount() {
		return amount;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	public String getOrder_no_used() {
		return order_no_used;
	}

	public void setOrder_no_used(String order_no_used) {
		this.order_no_used = order_no_used;
	}

	public String getParter_id_used() {
		return parter_id_used;
	}

	public void setParter_id_used(String parter_id_used) {
		this.parter_id_used = parter_id_used;
	}

	public String getParter_name_used() {
		return parter_name_used;
	}

	public void setParter_name_used(String parter_name_used) {
		this.parter_name_used = parter_name_used;
	}

	public String getTicket_no() {
		return ticket_no;
	}

	public void setTicket_no(String ticket_no) {
		this.ticket_no = ticket_no;
	}

	public Boolean getUsed() {
		return used;
	}

	public void setUsed(Boolean used) {
		this.used = used;
	}

	public String getUsed_date() {
		return used_date;
	}

	public void setUsed_date(String used_date) {
		this.used_date = used_date;
	}

	public String getValid_end() {
		return valid_end;
	}

	public void setValid_end(String valid_end) {
		this.valid_end = valid_end;
	}

	/**
	 * 按面值从大到小排序(未设面值按 0)
	 */
	@Override
	public int compareTo(TicketInfo o) {
		// Nulls are mapped before comparing, so a ticket with no amount never throws here and
		// ranks below every positive amount.
		int a = amount == null ? 0 : amount.intValue();
		int b = o.amount == null ? 0 : o.amount.intValue();
		// Arguments are swapped to reverse natural order: for amounts 50 and 20 this returns
		// compare(20, 50) = -1 for the 50 ticket, placing it first; Integer.compare also avoids
		// the overflow b - a could hit. Equal amounts give 0, so a TreeSet keeps only one ticket
		// per amount.
		return Integer.compare(b, a);
	}
}
