/*
 * Adds cityCode, partnerCode and vinNo to Parameter as three strings; setters store them unchecked
 * and getters return them, null until set.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Parameters of the BeforeQurey command. Sent as JSON to the insurer platform's carInfoBeforeQurey service.
 */
public class ReqBeforeQurey extends Parameter implements Serializable {

	private String cityCode;
	private String partnerCode;
	/**
	 * Held as a String with no length or character check on the value.
	 */
	private String vinNo;

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getPartnerCode() {
		return partnerCode;
	}

	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}

	public String getVinNo() {
		return vinNo;
	}

	public void setVinNo(String vinNo) {
		this.vinNo = vinNo;
	}
}
