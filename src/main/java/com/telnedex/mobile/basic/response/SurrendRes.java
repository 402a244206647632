/*
 * Carries three amount and proportion pairs, for owner, sharedOne and sharedTwo, with each amount
 * a Double and each proportion a String. No check ties an amount to its proportion or makes the
 * proportions add up, so those rules rest with the code that fills it.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Held in ResSurrender.appData.
 */
public class SurrendRes implements Serializable {

	private Double ownerAmount;
	/**
	 * Proportions are Strings, so applying one to an amount needs parsing, and no format, such as
	 * a percent sign or a decimal fraction, is fixed here.
	 */
	private String ownerProportion;
	private Double sharedOneAmount;
	private String sharedOneProportion;
	private Double sharedTwoAmount;
	private String sharedTwoProportion;

	public Double getOwnerAmount() {
		return ownerAmount;
	}

	public void setOwnerAmount(Double ownerAmount) {
		this.ownerAmount = ownerAmount;
	}

	public String getOwnerProportion() {
		return ownerProportion;
	}

	public void setOwnerProportion(String ownerProportion) {
		this.ownerProportion = ownerProportion;
	}

	public Double getSharedOneAmount() {
		return sharedOneAmount;
	}

	public void setSharedOneAmount(Double sharedOneAmount) {
		this.sharedOneAmount = sharedOneAmount;
	}

	public String getSharedOneProportion() {
		return sharedOneProportion;
	}

	public void setSharedOneProportion(String sharedOneProportion) {
		this.sharedOneProportion = sharedOneProportion;
	}

	public Double getSharedTwoAmount() {
		return sharedTwoAmount;
	}

	public void setSharedTwoAmount(Double sharedTwoAmount) {
		this.sharedTwoAmount = sharedTwoAmount;
	}

	public String getSharedTwoProportion() {
		return sharedTwoProportion;
	}

	public void setSharedTwoProportion(String sharedTwoProportion) {
		this.sharedTwoProportion = sharedTwoProportion;
	}
}
