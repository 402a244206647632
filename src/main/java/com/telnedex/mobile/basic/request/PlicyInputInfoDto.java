/*
 * Carries seven string identifiers and flags for an app user, its registration mobile and its log
 * records; setters store values unchecked and getters return them, null until set.
 */
package com.telnedex.mobile.basic.request;

import java.io.Serializable;

/**
 * One entry of ReqPlicyInput.plicyInputEomsReqDtos, ResPlicyInput.plicyInputEomsResDtos. Held in ReqPlicyInput.userInfoReqDto, ResPlicyInput.userInfoResDto.
 */
public class PlicyInputInfoDto implements Serializable {

	private String appId;
	/**
	 * A flag held as a String, so any text is accepted and no values are checked here.
	 */
	private String registerFlag;
	private String registerMobile;
	private String userId;
	private String userUpperLogId;
	private String vipLogId;
	/**
	 * The field and its accessors are spelled vipVode, so the bean property name is vipVode as
	 * well.
	 */
	private String vipVode;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getRegisterFlag() {
		return registerFlag;
	}

	public void setRegisterFlag(String registerFlag) {
		this.registerFlag = registerFlag;
	}

	public String getRegisterMobile() {
		return registerMobile;
	}

	public void setRegisterMobile(String registerMobile) {
		this.registerMobile = registerMobile;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserUpperLogId() {
		return userUpperLogId;
	}

	public void setUserUpperLogId(String userUpperLogId) {
		this.userUpperLogId = userUpperLogId;
	}

	public String getVipLogId() {
		return vipLogId;
	}

	public void setVipLogId(String vipLogId) {
		this.vipLogId = vipLogId;
	}

	public String getVipVode() {
		return vipVode;
	}

	public void setVipVode(String vipVode) {
		this.vipVode = vipVode;
	}
}
