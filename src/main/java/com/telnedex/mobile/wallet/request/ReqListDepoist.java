/*
 * Request parameters for a listing filtered by partner code and by start and end dates, all
 * strings passed through plain accessors.
 */
package com.telnedex.mobile.wallet.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqListDepoist extends Parameter implements Serializable {

	/**
	 * The dates are text, and nothing here checks their format or that start precedes end.
	 */
	private String endDate;
	private String partnerCode;
	private String startDate;

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getPartnerCode() {
		return partnerCode;
	}

	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

}
