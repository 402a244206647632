/*
 * Holds six rates as Double, each with a plain accessor pair and null until set.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Answer of the insurer platform's getExpense service.
 */
public class ResBrokerageRegulation implements Serializable {

	private Double carShipTaxRate;
	private Double channelRate;
	private Double peopleRate;
	private Double recommendRate;
	private Double recommendUpperRate;
	/**
	 * sumRate is stored as given, not computed from the other five, so it need not equal their
	 * total. No rate is checked against any range, and unboxing a null rate throws
	 * NullPointerException.
	 */
	private Double sumRate;

	public Double getCarShipTaxRate() {
		return carShipTaxRate;
	}

	public void setCarShipTaxRate(Double carShipTaxRate) {
		this.carShipTaxRate = carShipTaxRate;
	}

	public Double getChannelRate() {
		return channelRate;
	}

	public void setChannelRate(Double channelRate) {
		this.channelRate = channelRate;
	}

	public Double getPeopleRate() {
		return peopleRate;
	}

	public void setPeopleRate(Double peopleRate) {
		this.peopleRate = peopleRate;
	}

	public Double getRecommendRate() {
		return recommendRate;
	}

	public void setRecommendRate(Double recommendRate) {
		this.recommendRate = recommendRate;
	}

	public Double getRecommendUpperRate() {
		return recommendUpperRate;
	}

	public void setRecommendUpperRate(Double recommendUpperRate) {
		this.recommendUpperRate = recommendUpperRate;
	}

	public Double getSumRate() {
		return sumRate;
	}

	public void setSumRate(Double sumRate) {
		this.sumRate = sumRate;
	}
}
