/*
 * Describes an order list query: filters on customer id, licence number, order status, option
 * type, partner code and a start and end date, plus paging through pageNo and pageSize. The dates
 * are Strings, so their format is neither checked nor parsed here, and nothing checks that the
 * start comes before the end.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Parameters of the QueryOrder command. Sent as JSON to the insurer platform's queryOrderList service.
 */
public class ReqQueryOrder extends Parameter implements Serializable {

	private String cusotmId;
	private String endDate;
	private String licenseNo;
	private String optionType;
	private String orderStatus;
	/**
	 * pageNo and pageSize are boxed Integers, so leaving either unset yields null rather than 0,
	 * and unboxing that null into an int throws NullPointerException.
	 */
	private Integer pageNo;
	private Integer pageSize;
	private String partnerCode;
	private String startDate;

	public String getCusotmId() {
		return cusotmId;
	}

	public void setCusotmId(String cusotmId) {
		this.cusotmId = cusotmId;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}

	public String getOptionType() {
		return optionType;
	}

	public void setOptionType(String optionType) {
		this.optionType = optionType;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public Integer getPageNo() {
		return pageNo;
	}

	public void setPageNo(Integer pageNo) {
		this.pageNo = pageNo;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public String getPartnerCode() {
		return partnerCode;
	}

	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
}
