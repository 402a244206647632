/*
 * Describes one quote task with string fields: task id, area and channel codes, license number,
 * owner, customer mobile and order type, each with plain accessors. ResCustomVehicleInfo extends
 * this class to add a customer id, so a field added here appears in both.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Answer of the insurer platform's getCarQuoteTaskInfo, updateCarQuoteInfo service.
 */
public class ResCarQuoteTaskInfo implements Serializable {

	private String areaCode;
	private String channelCode;
	/**
	 * The mobile number is kept as a string, so leading zeros or a plus sign survive; nothing here
	 * checks its format.
	 */
	private String customerMobile;
	private String licenseNo;
	private String orderType;
	private String owner;
	private String taskID;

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

	public String getTaskID() {
		return taskID;
	}

	public void setTaskID(String taskID) {
		this.taskID = taskID;
	}
}
