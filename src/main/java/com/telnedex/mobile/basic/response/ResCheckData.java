/*
 * Wraps one list of CheckData. The getter returns the stored list, not a copy, and the list is
 * null until set.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;
import java.util.List;

/**
 * Held in ResCheckDatas.resultInfo.
 */
public class ResCheckData implements Serializable {

	private List<CheckData> checkDatas;

	public List<CheckData> getCheckDatas() {
		return checkDatas;
	}

	public void setCheckDatas(List<CheckData> checkDatas) {
		this.checkDatas = checkDatas;
	}
}
