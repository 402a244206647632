/*
 * Holds the partner code, premium and user level for a coupon payment request as a mutable bean,
 * read and written only through its accessor pairs, on top of whatever Parameter carries.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Sent as JSON to the insurer platform's payCoupon service.
 */
public class ReqCouponPayRegulation extends Parameter implements Serializable {

	private String partnerCode;
	/**
	 * A boxed Double, so a premium that was never set stays null rather than 0.0.
	 */
	private Double premium;
	private String userLevel;

	public String getPartnerCode() {
		return partnerCode;
	}

	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}

	public Double getPremium() {
		return premium;
	}

	public void setPremium(Double premium) {
		this.premium = premium;
	}

	public String getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}
}
