/*
 * Wraps one string, insurerCode, behind a plain getter and setter; it holds null until set.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * One entry of ResQuotation.reinsureInfoList.
 */
public class ReinsureInfo implements Serializable {

	private String insurerCode;

	public String getInsurerCode() {
		return insurerCode;
	}

	public void setInsurerCode(String insurerCode) {
		this.insurerCode = insurerCode;
	}
}
