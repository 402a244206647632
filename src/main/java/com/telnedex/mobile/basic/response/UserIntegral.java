/*
 * Holds three Double rates, userRate, recommendRate and recommendUpperRate, each null until set.
 * The class does not keep recommendRate at or below recommendUpperRate, so any such bound is for
 * the caller to enforce.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * One entry of ResIntegralRegulation.userIntegrals.
 */
public class UserIntegral implements Serializable {

	private Double recommendRate;
	private Double recommendUpperRate;
	private Double userRate;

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

	public Double getUserRate() {
		return userRate;
	}

	public void setUserRate(Double userRate) {
		this.userRate = userRate;
	}
}
