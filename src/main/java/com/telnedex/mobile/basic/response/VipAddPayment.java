/*
 * Describes one range from startValue to endValue with its channelRate, all Doubles. Nothing here
 * orders the bounds, says whether they are inclusive, or keeps ranges in a list from overlapping.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * One entry of ResVipAddPayment.vipAddPayments.
 */
public class VipAddPayment implements Serializable {

	private Double channelRate;
	private Double endValue;
	private Double startValue;

	public Double getChannelRate() {
		return channelRate;
	}

	public void setChannelRate(Double channelRate) {
		this.channelRate = channelRate;
	}

	public Double getEndValue() {
		return endValue;
	}

	public void setEndValue(Double endValue) {
		this.endValue = endValue;
	}

	public Double getStartValue() {
		return startValue;
	}

	public void setStartValue(Double startValue) {
		this.startValue = startValue;
	}
}
