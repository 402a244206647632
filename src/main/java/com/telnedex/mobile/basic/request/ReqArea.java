package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Parameters of the Area command. Sent as JSON to the insurer platform's getDbAreas service.
 */
public class ReqArea extends Parameter implements Serializable {

	private String riskCode;

	public String getRiskCode() {
		return riskCode;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}
}
