package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Parameters of the RenewKind command. Sent as JSON to the insurer platform's renewKind service.
 */
public class ReqRenewKind extends Parameter implements Serializable {

	private String licenseNo;

	public String getLicenseNo() {
		return licenseNo;
	}

	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}
}
