/*
 * Carries a check number, a check code, a license number and a source code in a mutable,
 * Serializable bean that extends Parameter; each field is independent and null until set.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqVehicleTraffic extends Parameter implements Serializable {
	private String checkNo;// 报价单校验码号
	private String checkCode;
	private String licenseNo;// 车牌号
	private String sourceCode;// 投保来源

	/**
	 * checkNo and checkCode have the same names and String type as the fields in ReqQuotation, so
	 * a copy by property name moves them across.
	 */
	public String getCheckNo() {
		return checkNo;
	}
	public void setCheckNo(String checkNo) {
		this.checkNo = checkNo;
	}
	public String getCheckCode() {
		return checkCode;
	}
	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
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
