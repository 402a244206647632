/*
 * Serializable bean for one premium band of an activity, as ActivityMgrApi.getRule_BFMDSJD lists
 * it.
 */
package com.telnedex.activity.api;

import java.io.Serializable;

/**
 * 保费区间对应的保险券金额
 */
public class Rule_BFMDSJDInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The bounds are Double and unchecked: nothing here keeps minPremium at or below maxPremium,
	 * and either may be null.
	 */
	private Double minPremium;

	private Double maxPremium;

	private Double amount;

	public Double getMinPremium() {
		return minPremium;
	}

	public void setMinPremium(Double minPremium) {
		this.minPremium = minPremium;
	}

	public Double getMaxPremium() {
		return maxPremium;
	}

	public void setMaxPremium(Double maxPremium) {
		this.maxPremium = maxPremium;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}
}
