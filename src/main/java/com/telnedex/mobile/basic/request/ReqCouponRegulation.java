/*
 * Collects the inputs for a coupon lookup as ten private String fields, each with a plain getter
 * and setter that store and return the value unchanged. No field is checked, converted or
 * defaulted here, so every value starts as null and stays exactly as the caller set it.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Sent as JSON to the insurer platform's getCoupon service.
 */
public class ReqCouponRegulation extends Parameter implements Serializable {

	private String areaCode;
	private String firstFlag;
	private String partnerCode;
	/**
	 * Kept as a String even though it counts days, so any parsing or number check belongs to the
	 * caller or the receiving service.
	 */
	private String registDays;
	private String riskCode;
	/**
	 * thisPremium and totalPremium are Strings here, while ReqCouponPayRegulation and
	 * ReqIntegralRegulation carry premiums as Double, so moving a value between these requests
	 * needs an explicit conversion.
	 */
	private String thisPremium;
	private String totalPremium;
	/**
	 * Also a String, so a quantity such as 3 must be set as "3".
	 */
	private String totalQuantity;
	private String triggerLink;
	private String userLevel;

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getFirstFlag() {
		return firstFlag;
	}

	public void setFirstFlag(String firstFlag) {
		this.firstFlag = firstFlag;
	}

	public String getPartnerCode() {
		return partnerCode;
	}

	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}

	public String getRegistDays() {
		return registDays;
	}

	public void setRegistDays(String registDays) {
		this.registDays = registDays;
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getThisPremium() {
		return thisPremium;
	}

	public void setThisPremium(String thisPremium) {
		this.thisPremium = thisPremium;
	}

	public String getTotalPremium() {
		return totalPremium;
	}

	public void setTotalPremium(String totalPremium) {
		this.totalPremium = totalPremium;
	}

	public String getTotalQuantity() {
		return totalQuantity;
	}

	public void setTotalQuantity(String totalQuantity) {
		this.totalQuantity = totalQuantity;
	}

	public String getTriggerLink() {
		return triggerLink;
	}

	public void setTriggerLink(String triggerLink) {
		this.triggerLink = triggerLink;
	}

	public String getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}
}
