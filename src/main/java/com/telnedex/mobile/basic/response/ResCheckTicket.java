/*
 * Reports old and new values of an amount, a premium and a ticket, along with a content string and
 * a return flag.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Payload of the CheckTicket command.
 */
public class ResCheckTicket implements Serializable {

	private String content;
	/**
	 * The amounts and tickets are Integer, while the premiums are Double. All of them are boxed,
	 * so null means absent and unboxing null throws NullPointerException.
	 */
	private Integer newAmount;
	private Double newPremium;
	private Integer newTicket;
	private Integer oldAmount;
	private Double oldPremium;
	private Integer oldTicket;
	/**
	 * returnFlag is stored as given, not derived from the old and new values. For example, equal
	 * oldPremium and newPremium of 100.0 do not make it false on their own.
	 */
	private Boolean returnFlag;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getNewAmount() {
		return newAmount;
	}

	public void setNewAmount(Integer newAmount) {
		this.newAmount = newAmount;
	}

	public Double getNewPremium() {
		return newPremium;
	}

	public void setNewPremium(Double newPremium) {
		this.newPremium = newPremium;
	}

	public Integer getNewTicket() {
		return newTicket;
	}

	public void setNewTicket(Integer newTicket) {
		this.newTicket = newTicket;
	}

	public Integer getOldAmount() {
		return oldAmount;
	}

	public void setOldAmount(Integer oldAmount) {
		this.oldAmount = oldAmount;
	}

	public Double getOldPremium() {
		return oldPremium;
	}

	public void setOldPremium(Double oldPremium) {
		this.oldPremium = oldPremium;
	}

	public Integer getOldTicket() {
		return oldTicket;
	}

	public void setOldTicket(Integer oldTicket) {
		this.oldTicket = oldTicket;
	}

	public Boolean getReturnFlag() {
		return returnFlag;
	}

	public void setReturnFlag(Boolean returnFlag) {
		this.returnFlag = returnFlag;
	}
}
