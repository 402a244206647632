/*
 * Pairs an error code and message with a ResVipCode result; the class does not link them, so
 * resultInfo can be null whatever errCode holds, and callers must check both.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Answer payload of the VipCodes call.
 */
public class ResVipCodes implements Serializable {

	private String errCode;
	private String errMsg;
	private ResVipCode resultInfo;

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

	public ResVipCode getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(ResVipCode resultInfo) {
		this.resultInfo = resultInfo;
	}
}
