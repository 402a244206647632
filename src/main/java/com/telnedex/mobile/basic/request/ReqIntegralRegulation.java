/*
 * Holds the inputs of a getIntegral request: area, partner and risk codes, an insurance flag, a
 * trigger link, and two amounts, purchasePrice and thisPremium. The amounts are boxed Doubles and
 * the rest are Strings, all with plain accessors and no checks.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Sent as JSON to the insurer platform's getIntegral service.
 */
public class ReqIntegralRegulation extends Parameter implements Serializable {

	private String areaCode;
	private String insuranceFlag;
	private String partnerCode;
	/**
	 * A boxed Double, so an unset price is null, and unboxing it into a double would throw
	 * NullPointerException.
	 */
	private Double purchasePrice;
	private String riskCode;
	/**
	 * thisPremium is a Double here but a String in ReqCouponRegulation, so copying one value into
	 * the other request needs an explicit conversion.
	 */
	private Double thisPremium;
	private String triggerLink;

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getInsuranceFlag() {
		return insuranceFlag;
	}

	public void setInsuranceFlag(String insuranceFlag) {
		this.insuranceFlag = insuranceFlag;
	}

	public String getPartnerCode() {
		return partnerCode;
	}

	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}

	public Double getPurchasePrice() {
		return purchasePrice;
	}

	public void setPurchasePrice(Double purchasePrice) {
		this.purchasePrice = purchasePrice;
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public Double getThisPremium() {
		return thisPremium;
	}

	public void setThisPremium(Double thisPremium) {
		this.thisPremium = thisPremium;
	}

	public String getTriggerLink() {
		return triggerLink;
	}

	public void setTriggerLink(String triggerLink) {
		this.triggerLink = triggerLink;
	}
}
