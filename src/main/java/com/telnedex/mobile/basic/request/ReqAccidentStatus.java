package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Parameters of the AccidentStatus command. Sent as JSON to the insurer platform's nocarQueryOrderStatus service.
 */
public class ReqAccidentStatus extends Parameter implements Serializable {

	private String optionType;
	private String orderNo;

	public String getOptionType() {
		return optionType;
	}

	public void setOptionType(String optionType) {
		this.optionType = optionType;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
}
