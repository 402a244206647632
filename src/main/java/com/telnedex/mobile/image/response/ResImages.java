/*
 * Envelope for an image response: errCode and errMsg as strings beside a ResImage resultInfo.
 */
package com.telnedex.mobile.image.response;

import java.io.Serializable;

public class ResImages implements Serializable {

	/**
	 * The code is kept as a string, so it is compared as text and not as a number.
	 */
	private String errCode;
	private String errMsg;
	private ResImage resultInfo;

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

	public ResImage getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(ResImage resultInfo) {
		this.resultInfo = resultInfo;
	}

}
