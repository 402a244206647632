/*
 * Carries an area code and a risk code in a mutable, Serializable bean that extends Parameter;
 * both start null and are set and read independently.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqPartner extends Parameter implements Serializable {
	private String areaCode;
	private String riskCode;
	public String getAreaCode() {
		return areaCode;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public String getRiskCode() {
		return riskCode;
	}
	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}
	
}
