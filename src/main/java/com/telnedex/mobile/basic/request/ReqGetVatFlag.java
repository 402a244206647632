/*
 * Holds the city, partner and risk codes for a getVatFlag request as three private Strings with
 * plain accessors. Nothing is validated or defaulted, so any code left unset remains null.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Sent as JSON to the insurer platform's getVatFlag service.
 */
public class ReqGetVatFlag extends Parameter implements Serializable {

	private String cityCode;
	private String partnerCode;
	private String riskCode;

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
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
