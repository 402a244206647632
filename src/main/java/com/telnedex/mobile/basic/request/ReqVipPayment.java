/*
 * Holds four string codes (area, partner, risk and VIP) as a mutable bean. ReqVipAddPayment
 * declares the same four fields and adds a premium total, but the two classes are not related by
 * inheritance.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Sent as JSON to the insurer platform's getExpenseUnProgress service.
 */
public class ReqVipPayment extends Parameter implements Serializable {

	/**
	 * Each code is null until its setter runs, and no field is checked or normalised here.
	 */
	private String areaCode;
	private String partnerCode;
	private String riskCode;
	private String vipCode;

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getPartnerCode() {
		return partnerCode;
	}

	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getVipCode() {
		return vipCode;
	}

	public void setVipCode(String vipCode) {
		this.vipCode = vipCode;
	}
}
