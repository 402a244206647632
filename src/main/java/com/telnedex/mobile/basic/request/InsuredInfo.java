/*
 * Describes one insured party of a quotation or engage request by seven string fields; setters
 * store values unchecked and getters return them unchanged, null until set.
 */
package com.telnedex.mobile.basic.request;

import java.io.Serializable;

/**
 * One entry of ReqEngage.insuredInfoList, ReqQuotation.insuredInfoList, ResQuotationItem.insuredInfoList.
 */
public class InsuredInfo implements Serializable {

	/**
	 * Kept as text, so the date format is whatever the caller puts in.
	 */
	private String acceptLicenseDate;
	/**
	 * A String rather than a number, so no range or numeric check is made on the age.
	 */
	private String driverAge;
	/**
	 * Read together with identifyType; the class does not check that the two agree.
	 */
	private String identifyNumber;
	private String identifyType;
	private String insuredFlag;
	private String insuredNature;
	private String sex;

	public String getAcceptLicenseDate() {
		return acceptLicenseDate;
	}

	public void setAcceptLicenseDate(String acceptLicenseDate) {
		this.acceptLicenseDate = acceptLicenseDate;
	}

	public String getDriverAge() {
		return driverAge;
	}

	public void setDriverAge(String driverAge) {
		this.driverAge = driverAge;
	}

	public String getIdentifyNumber() {
		return identifyNumber;
	}

	public void setIdentifyNumber(String identifyNumber) {
		this.identifyNumber = identifyNumber;
	}

	public String getIdentifyType() {
		return identifyType;
	}

	public void setIdentifyType(String identifyType) {
		this.identifyType = identifyType;
	}

	public String getInsuredFlag() {
		return insuredFlag;
	}

	public void setInsuredFlag(String insuredFlag) {
		this.insuredFlag = insuredFlag;
	}

	public String getInsuredNature() {
		return insuredNature;
	}

	public void setInsuredNature(String insuredNature) {
		this.insuredNature = insuredNature;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
}
