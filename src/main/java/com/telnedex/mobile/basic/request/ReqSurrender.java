/*
 * Describes a surrender request for an order: order number, risk code, endorType, the partner's id
 * and name, the user id and the premium change. Only changePremium is numeric; the other six
 * fields are Strings with plain accessors and no checks.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Request parameters of the Surrender call.
 */
public class ReqSurrender extends Parameter implements Serializable {

	/**
	 * A boxed Double, so it is null when unset; the class places no sign or range rule on it, and
	 * unboxing a null into a double would throw NullPointerException.
	 */
	private Double changePremium;
	private String endorType;
	private String orderNo;
	private String partnerId;
	private String partnerName;
	private String riskCode;
	private String userId;

	public Double getChangePremium() {
		return changePremium;
	}

	public void setChangePremium(Double changePremium) {
		this.changePremium = changePremium;
	}

	public String getEndorType() {
		return endorType;
	}

	public void setEndorType(String endorType) {
		this.endorType = endorType;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public String getPartnerName() {
		return partnerName;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
