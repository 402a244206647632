/*
 * Carries a String achievType, five Double amounts and one String fee. It computes nothing, so any
 * relation among the amounts, such as a total against its parts, must hold in the code that fills
 * it.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Premium and fee totals shown on the VIP (channel) detail page.
 */
public class ShowVipDetail implements Serializable {

	private String achievType;
	/**
	 * The Double amounts start as null, not zero, so summing or formatting them while unset needs
	 * a null check before unboxing.
	 */
	private Double amount_nowithd;
	private Double amount_total;
	private Double amount_week;
	private Double amount_withdraw;
	private Double aomunt_frost;
	/**
	 * fee_week is a String while amount_week is a Double, so pairing the two needs a parse step.
	 */
	private String fee_week;

	public String getAchievType() {
		return achievType;
	}

	public void setAchievType(String achievType) {
		this.achievType = achievType;
	}

	public Double getAmount_nowithd() {
		return amount_nowithd;
	}

	public void setAmount_nowithd(Double amount_nowithd) {
		this.amount_nowithd = amount_nowithd;
	}

	public Double getAmount_total() {
		return amount_total;
	}

	public void setAmount_total(Double amount_total) {
		this.amount_total = amount_total;
	}

	public Double getAmount_week() {
		return amount_week;
	}

	public void setAmount_week(Double amount_week) {
		this.amount_week = amount_week;
	}

	public Double getAmount_withdraw() {
		return amount_withdraw;
	}

	public void setAmount_withdraw(Double amount_withdraw) {
		this.amount_withdraw = amount_withdraw;
	}

	public Double getAomunt_frost() {
		return aomunt_frost;
	}

	public void setAomunt_frost(Double aomunt_frost) {
		this.aomunt_frost = aomunt_frost;
	}

	public String getFee_week() {
		return fee_week;
	}

	public void setFee_week(String fee_week) {
		this.fee_week = fee_week;
	}
}
