/*
 * Pairs a VIP code with a VIP name for a lookup; each value is stored and returned unchanged by
 * its accessors and both start null.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Request parameters of the VipCode call.
 */
public class ReqVipCode extends Parameter implements Serializable {

	private String vipCode;
	private String vipName;

	public String getVipCode() {
		return vipCode;
	}

	public void setVipCode(String vipCode) {
		this.vipCode = vipCode;
	}

	public String getVipName() {
		return vipName;
	}

	public void setVipName(String vipName) {
		this.vipName = vipName;
	}
}
