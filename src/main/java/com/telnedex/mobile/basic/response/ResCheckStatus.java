/*
 * Holds only an error code and a message, both strings with plain accessors; both stay null until
 * set.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Answer payload of the CheckStatus call.
 */
public class ResCheckStatus implements Serializable {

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
