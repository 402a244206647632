/*
 * Names the order and partner for an insure call as two string fields added to Parameter; both are
 * stored unchecked and null until set.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Sent as JSON to the insurer platform's nocarInsure service.
 */
public class ReqAccidentInsure extends Parameter implements Serializable {

	private String orderNo;
	private String partnerCode;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getPartnerCode() {
		return partnerCode;
	}

	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}
}
