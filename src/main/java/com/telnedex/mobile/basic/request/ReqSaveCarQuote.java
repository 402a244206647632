/*
 * Gathers what is needed to save a car quote: area and channel codes, the customer's mobile
 * number, the licence number, order type, owner, lastYearPolic, and the values driverLicenEle,
 * idCardEle and idCardRev. Every field is a String with a plain getter and setter, so this class
 * enforces no format, length or presence rule.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Parameters of the SaveCarQuoteInfo command. Sent as JSON to the insurer platform's saveCarQuoteInfo service.
 */
public class ReqSaveCarQuote extends Parameter implements Serializable {

	private String areaCode;
	private String channelCode;
	/**
	 * The mobile number is held as a String, so leading zeros or a country prefix survive as
	 * given; nothing here normalises or validates it.
	 */
	private String customerMobile;
	/**
	 * driverLicenEle, idCardEle and idCardRev are plain Strings; the class does not read, decode
	 * or check their content.
	 */
	private String driverLicenEle;
	private String idCardEle;
	private String idCardRev;
	private String lastYearPolic;
	private String licenseNo;
	private String orderType;
	private String owner;

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getCustomerMobile() {
		return customerMobile;
	}

	public void setCustomerMobile(String customerMobile) {
		this.customerMobile = customerMobile;
	}

	public String getDriverLicenEle() {
		return driverLicenEle;
	}

	public void setDriverLicenEle(String driverLicenEle) {
		this.driverLicenEle = driverLicenEle;
	}

	public String getIdCardEle() {
		return idCardEle;
	}

	public void setIdCardEle(String idCardEle) {
		this.idCardEle = idCardEle;
	}

	public String getIdCardRev() {
		return idCardRev;
	}

	public void setIdCardRev(String idCardRev) {
		this.idCardRev = idCardRev;
	}

	public String getLastYearPolic() {
		return lastYearPolic;
	}

	public void setLastYearPolic(String lastYearPolic) {
		this.lastYearPolic = lastYearPolic;
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}
}
