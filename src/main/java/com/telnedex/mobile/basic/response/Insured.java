/*
 * Holds one insured person's identity, contact and address details as a serializable bean of
 * seventeen string fields, each with a getter and setter that store and return the value
 * unchanged. Address data comes as province, city and district, each split into a code and a name,
 * plus a free-form address line. No method checks or links any fields, so filling in consistent
 * values is the caller's job.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * One entry of ReqAccidentOrder.insuredList, ResAccidentItem.insuredList, ResOrderItem.insuredList.
 */
public class Insured implements Serializable {

	private String address;
	/**
	 * birthDay is a raw string with no enforced date format.
	 */
	private String birthDay;
	private String cityCode;
	private String cityName;
	private String districtCode;
	private String districtName;
	/**
	 * identifyNo and identifyNumber are two separate fields, and setting one leaves the other
	 * unchanged. identity is a third independent string, so a caller reading an ID must know which
	 * of them the sender filled.
	 */
	private String identifyNo;
	private String identifyNumber;
	private String identifyType;
	private String identity;
	/**
	 * insuredFlag and insuredType are strings whose allowed values are not checked here.
	 */
	private String insuredFlag;
	private String insuredName;
	private String insuredType;
	private String mobile;
	private String provinceCode;
	private String provinceName;
	/**
	 * sex is also a free string rather than an enum, so any value is accepted.
	 */
	private String sex;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBirthDay() {
		return birthDay;
	}

	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getDistrictCode() {
		return districtCode;
	}

	public void setDistrictCode(String districtCode) {
		this.districtCode = districtCode;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getIdentifyNo() {
		return identifyNo;
	}

	public void setIdentifyNo(String identifyNo) {
		this.identifyNo = identifyNo;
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

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public String getInsuredFlag() {
		return insuredFlag;
	}

	public void setInsuredFlag(String insuredFlag) {
		this.insuredFlag = insuredFlag;
	}

	public String getInsuredName() {
		return insuredName;
	}

	public void setInsuredName(String insuredName) {
		this.insuredName = insuredName;
	}

	public String getInsuredType() {
		return insuredType;
	}

	public void setInsuredType(String insuredType) {
		this.insuredType = insuredType;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
}
