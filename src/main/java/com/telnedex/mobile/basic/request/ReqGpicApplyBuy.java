package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Parameters of the GpicApplyBuy command. Sent as JSON to the insurer platform's gpicApplyBuy service.
 */
public class ReqGpicApplyBuy extends Parameter implements Serializable {

	private String orderNo;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
}
