package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Parameters of the AccidentItem command. Sent as JSON to the insurer platform's nocarQueryOrderInfo service.
 */
public class ReqAccidentItem extends Parameter implements Serializable {

	private String orderNo;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
}
