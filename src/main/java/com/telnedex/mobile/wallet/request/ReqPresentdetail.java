/*
 * Request parameters with a type and a date range, all kept as strings.
 */
package com.telnedex.mobile.wallet.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqPresentdetail extends Parameter implements Serializable {

	/**
	 * Neither date is parsed or ordered here, so empty or reversed ranges pass through unchanged.
	 */
	private String endDate;
	private String startDate;
	private String type;

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
