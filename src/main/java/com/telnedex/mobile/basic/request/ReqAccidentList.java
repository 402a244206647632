package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Parameters of the AccidentList command. Sent as JSON to the insurer platform's nocarQueryOrderList service.
 */
public class ReqAccidentList extends Parameter implements Serializable {

	private String cusotmId;

	public String getCusotmId() {
		return cusotmId;
	}

	public void setCusotmId(String cusotmId) {
		this.cusotmId = cusotmId;
	}
}
