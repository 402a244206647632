/*
 * Describes one policy with amount, price, risk code, dates and a list of duty entries; every
 * field but the list is a string, read and written through plain accessors.
 */
package com.telnedex.mobile.payment.request;

import java.io.Serializable;
import java.util.List;

public class GM_Policy implements Serializable {

	private String amount;
	/**
	 * The list is stored and returned by reference, so edits made through it show up in this
	 * policy, and it stays null until set.
	 */
	private List<GM_PolicyDuty> policyDuty;
	private String riskCode;
	private String userCategory;
	private String endDate;
	private String issuingSn;
	/**
	 * Price is text here while each duty's price is a Double, so comparing or summing them needs a
	 * conversion by the caller.
	 */
	private String price;
	private String startDate;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public List<GM_PolicyDuty> getPolicyDuty() {
		return policyDuty;
	}

	public void setPolicyDuty(List<GM_PolicyDuty> policyDuty) {
		this.policyDuty = policyDuty;
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getUserCategory() {
		return userCategory;
	}

	public void setUserCategory(String userCategory) {
		this.userCategory = userCategory;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getIssuingSn() {
		return issuingSn;
	}

	public void setIssuingSn(String issuingSn) {
		this.issuingSn = issuingSn;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

}
