/*
 * Pairs a partner code with its name. Both strings have plain accessors, start as null, and are
 * stored exactly as given, with no trimming or checks.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * One entry of ResPartner.partners.
 */
public class Partner implements Serializable {

	private String partnerCode;
	private String partnerName;

	public String getPartnerCode() {
		return partnerCode;
	}

	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}

	public String getPartnerName() {
		return partnerName;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}
}
