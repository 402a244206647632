/*
 * Holds the outcome of a confirmation: order status, a finish date and the BI and CI policy
 * numbers, each a plain string stored and returned unchanged.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Answer of the insurer platform's insureConfirm service. Payload of the Land command.
 */
public class ResLand implements Serializable {

	/**
	 * Kept as text with no date format enforced here, so callers that parse it must handle null
	 * and unexpected formats.
	 */
	private String finishDate;
	private String orderStatus;
	private String policyNoBI;
	private String policyNoCI;

	public String getFinishDate() {
		return finishDate;
	}

	public void setFinishDate(String finishDate) {
		this.finishDate = finishDate;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getPolicyNoBI() {
		return policyNoBI;
	}

	public void setPolicyNoBI(String policyNoBI) {
		this.policyNoBI = policyNoBI;
	}

	public String getPolicyNoCI() {
		return policyNoCI;
	}

	public void setPolicyNoCI(String policyNoCI) {
		this.policyNoCI = policyNoCI;
	}
}
