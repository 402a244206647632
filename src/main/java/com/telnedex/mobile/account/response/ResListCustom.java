/*
 * Serializable answer holding a List of CustomInfo by reference; an unset list reads back as null.
 */
package com.telnedex.mobile.account.response;

import com.telnedex.account.api.CustomInfo;

import java.io.Serializable;
import java.util.List;

public class ResListCustom implements Serializable {

	private List<CustomInfo> customInfos;

	public List<CustomInfo> getCustomInfos() {
		return customInfos;
	}

	public void setCustomInfos(List<CustomInfo> customInfos) {
		this.customInfos = customInfos;
	}

}
