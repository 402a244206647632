/*
 * Carries three string values for an image upload call, each stored and returned unchanged by a
 * plain getter and setter pair, on top of whatever Parameter contributes.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Sent as JSON to the insurer platform's uploadImg service.
 */
public class ReqUploadImg extends Parameter implements Serializable {

	/**
	 * Each field starts null and stays null until its setter runs; nothing here checks for empty
	 * or malformed values.
	 */
	private String batchNo;
	private String businessType;
	private String orderNo;

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
}
