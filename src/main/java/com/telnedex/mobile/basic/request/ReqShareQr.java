/*
 * Pairs a share number with benchmarkSumPremium for the ShareQr command; the premium is a boxed
 * Double, so an unset value is null and unboxing it would throw NullPointerException.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Parameters of the ShareQr command.
 */
public class ReqShareQr extends Parameter implements Serializable {

	private Double benchmarkSumPremium;
	private String shareNumber;

	public Double getBenchmarkSumPremium() {
		return benchmarkSumPremium;
	}

	public void setBenchmarkSumPremium(Double benchmarkSumPremium) {
		this.benchmarkSumPremium = benchmarkSumPremium;
	}

	public String getShareNumber() {
		return shareNumber;
	}

	public void setShareNumber(String shareNumber) {
		this.shareNumber = shareNumber;
	}
}
