/*
 * Holds one duty line of a policy (code, name, amount, a franchise flag and a price) with plain
 * getters and setters.
 */
package com.telnedex.mobile.payment.request;

import java.io.Serializable;

public class GM_PolicyDuty implements Serializable {

	private String amount;
	private String code;
	private String franchiseFlag;
	private String name;
	/**
	 * Unlike the other fields, price is a boxed Double, so it is null until set and carries binary
	 * floating-point rounding.
	 */
	private Double price;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getFranchiseFlag() {
		return franchiseFlag;
	}

	public void setFranchiseFlag(String franchiseFlag) {
		this.franchiseFlag = franchiseFlag;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

}
