/*
 * Response payload that carries a list of PerformanceStaInfo records and returns it unchanged.
 */
package com.telnedex.mobile.group.response;

import com.telnedex.group.api.PerformanceStaInfo;

import java.io.Serializable;
import java.util.List;

public class ResGetListPerformanceStaInfos implements Serializable {

	/**
	 * The setter stores the given list reference, so a null list stays null and no copy is made.
	 */
	private List<PerformanceStaInfo> listinfoInfos;

	public List<PerformanceStaInfo> getListinfoInfos() {
		return listinfoInfos;
	}

	public void setListinfoInfos(List<PerformanceStaInfo> listinfoInfos) {
		this.listinfoInfos = listinfoInfos;
	}

}
