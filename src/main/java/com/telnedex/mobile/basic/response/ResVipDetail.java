/*
 * Holds one URL string, stored and returned unchanged, with no format check.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Payload of the VipDetail command.
 */
public class ResVipDetail implements Serializable {

	private String vipurl;

	public String getVipurl() {
		return vipurl;
	}

	public void setVipurl(String vipurl) {
		this.vipurl = vipurl;
	}
}
