/*
 * Bundles an error code and message with a list of PlicyInputInfoDto entries and a single
 * PlicyInputInfoDto for user info. The list and the single object use the same request-package
 * type.
 */
package com.telnedex.mobile.basic.response;

import com.telnedex.mobile.basic.request.PlicyInputInfoDto;

import java.io.Serializable;
import java.util.List;

/**
 * Answer payload of the PlicyInput call.
 */
public class ResPlicyInput implements Serializable {

	/**
	 * The error fields sit beside the data fields and are not checked here, so an instance can
	 * carry both an error and data.
	 */
	private String errCode;
	private String errMsg;
	private List<PlicyInputInfoDto> plicyInputEomsResDtos;
	private PlicyInputInfoDto userInfoResDto;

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

	public List<PlicyInputInfoDto> getPlicyInputEomsResDtos() {
		return plicyInputEomsResDtos;
	}

	public void setPlicyInputEomsResDtos(List<PlicyInputInfoDto> plicyInputEomsResDtos) {
		this.plicyInputEomsResDtos = plicyInputEomsResDtos;
	}

	public PlicyInputInfoDto getUserInfoResDto() {
		return userInfoResDto;
	}

	public void setUserInfoResDto(PlicyInputInfoDto userInfoResDto) {
		this.userInfoResDto = userInfoResDto;
	}
}
