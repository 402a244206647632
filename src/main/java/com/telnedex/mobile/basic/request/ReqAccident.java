/*
 * Command parameters extending Parameter with five string fields: carFlag, flag, loginCode,
 * orderNo and quotaNo; setters store values unchecked and getters return them, null until set.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Parameters of the Accident command.
 */
public class ReqAccident extends Parameter implements Serializable {

	private String carFlag;
	private String flag;
	private String loginCode;
	private String orderNo;
	/**
	 * Spelled quotaNo, distinct from the quoteNo used by ReqCollectIdcard.
	 */
	private String quotaNo;

	public String getCarFlag() {
		return carFlag;
	}

	public void setCarFlag(String carFlag) {
		this.carFlag = carFlag;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getLoginCode() {
		return loginCode;
	}

	public void setLoginCode(String loginCode) {
		this.loginCode = loginCode;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getQuotaNo() {
		return quotaNo;
	}

	public void setQuotaNo(String quotaNo) {
		this.quotaNo = quotaNo;
	}
}
