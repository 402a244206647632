/*
 * Serializable holder for the chosen silver beans. The amount is a boxed Integer, so it is null
 * until set, and unboxing it while null throws. The end date is kept as text.
 */
package com.nortalor.insbuycpic.model;

import java.io.Serializable;

/**
 * 报价结果页选中的银豆：可用数量与到期日期（QuotationResult.html 确认时传回）
 */
public class TicketModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer ticketAmount;
	private String ticketEnd;

	public Integer getTicketAmount() {
		return ticketAmount;
	}

	public void setTicketAmount(Integer ticketAmount) {
		this.ticketAmount = ticketAmount;
	}

	public String getTicketEnd() {
		return ticketEnd;
	}

	public void setTicketEnd(String ticketEnd) {
		this.ticketEnd = ticketEnd;
	}
}
