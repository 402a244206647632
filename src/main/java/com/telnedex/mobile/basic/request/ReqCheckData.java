/*
 * Gives a date range and a reconNo for a check call as three strings added to Parameter; setters
 * store them unchecked, null until set.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Request parameters of the CheckData call.
 */
public class ReqCheckData extends Parameter implements Serializable {

	/**
	 * No check is made that endDate falls on or after startDate.
	 */
	private String endDate;
	private String reconNo;
	private String startDate;

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getReconNo() {
		return reconNo;
	}

	public void setReconNo(String reconNo) {
		this.reconNo = reconNo;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
}
