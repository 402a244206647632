/*
 * Describes a person information query by person type, request type, system code, user code and an
 * update window given as updateStartDay and updateEndDay. All six fields are Strings with plain
 * getters and setters.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Parameters of the QueryPersonInfo command. Sent as JSON to the insurer platform's queryPersonInfo service.
 */
public class ReqQueryPersonInfo extends Parameter implements Serializable {

	private String personType;
	private String requestType;
	private String systemCode;
	/**
	 * The window bounds are Strings, so nothing here parses them or checks that the start day
	 * comes before the end day; those rules fall to the caller or the receiving service.
	 */
	private String updateEndDay;
	private String updateStartDay;
	private String userCode;

	public String getPersonType() {
		return personType;
	}

	public void setPersonType(String personType) {
		this.personType = personType;
	}

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public String getSystemCode() {
		return systemCode;
	}

	public void setSystemCode(String systemCode) {
		this.systemCode = systemCode;
	}

	public String getUpdateEndDay() {
		return updateEndDay;
	}

	public void setUpdateEndDay(String updateEndDay) {
		this.updateEndDay = updateEndDay;
	}

	public String getUpdateStartDay() {
		return updateStartDay;
	}

	public void setUpdateStartDay(String updateStartDay) {
		this.updateStartDay = updateStartDay;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
}
