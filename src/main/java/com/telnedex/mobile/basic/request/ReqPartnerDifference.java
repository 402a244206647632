/*
 * Holds area, fuel type, partner and risk codes for a getDbElement request as four private Strings
 * with plain accessors. ReqSpecialAgreement declares the same four fields with the same types, but
 * the two classes share no code, so a change to one does not reach the other.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Parameters of the PartnerDifference command. Sent as JSON to the insurer platform's getDbElement service.
 */
public class ReqPartnerDifference extends Parameter implements Serializable {

	private String areaCode;
	private String fuelType;
	private String partnerCode;
	private String riskCode;

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getFuelType() {
		return fuelType;
	}

	public void setFuelType(String fuelType) {
		this.fuelType = fuelType;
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
}
