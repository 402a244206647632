/*
 * Pairs a risk code with a Double channelRate; the rate is null until set, and no check stops two
 * entries in one list from sharing a code.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * One entry of ResVipPayment.vipPayments.
 */
public class VipPayment implements Serializable {

	private String riskCode;
	private Double channelRate;

	public String getRiskCode() {
		return riskCode;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public Double getChannelRate() {
		return channelRate;
	}

	public void setChannelRate(Double channelRate) {
		this.channelRate = channelRate;
	}
}
