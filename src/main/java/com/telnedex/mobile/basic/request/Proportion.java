/*
 * Holds one entry's partner code as a single string, stored and returned as is, null until set.
 */
package com.telnedex.mobile.basic.request;

import java.io.Serializable;

/**
 * One entry of ResGetChannelProportion.proportionList.
 */
public class Proportion implements Serializable {

	private String partnerCode;

	public String getPartnerCode() {
		return partnerCode;
	}

	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}
}
