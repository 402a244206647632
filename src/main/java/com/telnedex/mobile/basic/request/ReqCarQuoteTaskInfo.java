package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Parameters of the CarQuoteTask command. Sent as JSON to the insurer platform's getCarQuoteTaskInfo service.
 */
public class ReqCarQuoteTaskInfo extends Parameter implements Serializable {

	private String mobile;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
