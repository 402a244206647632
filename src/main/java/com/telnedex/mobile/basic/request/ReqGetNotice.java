/*
 * Carries a single String, type, for a notice request, stored and returned unchanged with no check
 * or default.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Parameters of the GetNotice command.
 */
public class ReqGetNotice extends Parameter implements Serializable {

	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
