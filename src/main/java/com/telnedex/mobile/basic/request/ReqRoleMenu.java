package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Parameters of the RoleMenu command. Sent as JSON to the insurer platform's getH5Menu service.
 */
public class ReqRoleMenu extends Parameter implements Serializable {

	private String systemCode;

	public String getSystemCode() {
		return systemCode;
	}

	public void setSystemCode(String systemCode) {
		this.systemCode = systemCode;
	}
}
