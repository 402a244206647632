/*
 * Response payload that wraps a list of GroupInfo entries in the single field lInfos.
 */
package com.telnedex.mobile.group.response;

import com.telnedex.group.api.GroupInfo;

import java.io.Serializable;
import java.util.List;

public class ResListGroupInfo implements Serializable {

	private List<GroupInfo> lInfos;

	/**
	 * The accessor names keep the lowercase l right after get and set.
	 */
	public List<GroupInfo> getlInfos() {
		return lInfos;
	}

	public void setlInfos(List<GroupInfo> lInfos) {
		this.lInfos = lInfos;
	}

}
