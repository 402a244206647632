/*
 * Wraps one list of EngageInfo. The getter returns the stored list itself, and the list is null,
 * not empty, until set.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;
import java.util.List;

/**
 * Answer payload of the Engage call.
 */
public class ResEngage implements Serializable {

	private List<EngageInfo> engageList;

	public List<EngageInfo> getEngageList() {
		return engageList;
	}

	public void setEngageList(List<EngageInfo> engageList) {
		this.engageList = engageList;
	}
}
