/*
 * Holds the three string inputs of a vehicle lookup by area and license number, each read and
 * written through a plain accessor pair with no checks, on top of whatever Parameter provides.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Parameters of the VehicleInfo command. Sent as JSON to the insurer platform's queryVehicleInfo service.
 */
public class ReqVehicleInfo extends Parameter implements Serializable {

	/**
	 * All three fields are null until set, and an empty string is kept as given rather than
	 * treated as missing.
	 */
	private String areaCode;
	private String licenseNo;
	private String sourceCode;

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}

	public String getSourceCode() {
		return sourceCode;
	}

	public void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
	}
}
