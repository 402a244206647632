/*
 * Holds a list of PlicyInputInfoDto entries together with one more PlicyInputInfoDto,
 * userInfoReqDto, so the single object and the list elements share one type.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;
import java.util.List;

/**
 * Request parameters of the PlicyInput call.
 */
public class ReqPlicyInput extends Parameter implements Serializable {

	/**
	 * Stored by reference, so later edits to the caller's list change this request's content.
	 */
	private List<PlicyInputInfoDto> plicyInputEomsReqDtos;
	private PlicyInputInfoDto userInfoReqDto;

	public List<PlicyInputInfoDto> getPlicyInputEomsReqDtos() {
		return plicyInputEomsReqDtos;
	}

	public void setPlicyInputEomsReqDtos(List<PlicyInputInfoDto> plicyInputEomsReqDtos) {
		this.plicyInputEomsReqDtos = plicyInputEomsReqDtos;
	}

	public PlicyInputInfoDto getUserInfoReqDto() {
		return userInfoReqDto;
	}

	public void setUserInfoReqDto(PlicyInputInfoDto userInfoReqDto) {
		this.userInfoReqDto = userInfoReqDto;
	}
}
