/*
 * Holds a code, its name and a maximum rate, all as Strings; maxRate must be parsed before a rate
 * is compared against it, and nothing here checks that it is numeric.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * One entry of ResVipCode.vipCodes.
 */
public class VipCode implements Serializable {

	private String maxRate;
	private String vipCode;
	private String vipName;

	public String getMaxRate() {
		return maxRate;
	}

	public void setMaxRate(String maxRate) {
		this.maxRate = maxRate;
	}

	public String getVipCode() {
		return vipCode;
	}

	public void setVipCode(String vipCode) {
		this.vipCode = vipCode;
	}

	public String getVipName() {
		return vipName;
	}

	public void setVipName(String vipName) {
		this.vipName = vipName;
	}
}
