/*
 * Carries the area, partner and order-type codes in a mutable, Serializable bean that extends
 * Parameter. Each getter returns exactly what its setter stored, and each value is null until set.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqPayType extends Parameter implements Serializable {
	private String areaCode;
	private String partnerCode;
	private String orderType;
	public String getAreaCode() {
		return areaCode;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public String getPartnerCode() {
		return partnerCode;
	}
	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}
	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
}
