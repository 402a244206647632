/*
 * Pairs an error code and message with a ResCheckData result.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Answer payload of the CheckDatas call.
 */
public class ResCheckDatas implements Serializable {

	private String errCode;
	private String errMsg;
	/**
	 * Nothing here requires resultInfo to be set along with errCode or in its place. Check it for
	 * null before calling getCheckDatas.
	 */
	private ResCheckData resultInfo;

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

	public ResCheckData getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(ResCheckData resultInfo) {
		this.resultInfo = resultInfo;
	}
}
