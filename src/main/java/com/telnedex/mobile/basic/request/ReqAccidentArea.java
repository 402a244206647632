package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Parameters of the AccidentArea command. Sent as JSON to the insurer platform's getNocarAreaservice.
 */
public class ReqAccidentArea extends Parameter implements Serializable {

	private String partnerCode;
	private String riskCode;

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
