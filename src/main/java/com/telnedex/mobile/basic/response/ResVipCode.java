/*
 * Wraps the VipCode list by reference; null means the list was never set, as opposed to an empty
 * list.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;
import java.util.List;

/**
 * Held in ResVipCodes.resultInfo.
 */
public class ResVipCode implements Serializable {

	private List<VipCode> vipCodes;

	public List<VipCode> getVipCodes() {
		return vipCodes;
	}

	public void setVipCodes(List<VipCode> vipCodes) {
		this.vipCodes = vipCodes;
	}
}
