/*
 * Carries a result as an error code and an error message, both strings set and read through plain
 * accessors; nothing else is returned.
 */
package com.telnedex.mobile.payment.response;

import java.io.Serializable;

public class ResLineLand implements Serializable {

	private String errCode;
	private String errMsg;

	public String getErrCode() {
		return errCode;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

}
