/*
 * Identifies an order item request by order number, login code and a flag, all Strings held in
 * private fields with plain accessors; the class checks none of them, so unset values stay null.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Parameters of the GetOrderItem command.
 */
public class ReqGetOrderItem extends Parameter implements Serializable {

	private String flag;
	private String loginCode;
	private String orderNo;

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
}
