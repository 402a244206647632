/*
 * Adds showCount and vFlag to Parameter as Strings; showCount is text rather than a number, so
 * reading it as a count needs a parse that can fail.
 */
package com.telnedex.mobile.group.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqGetGroupMembersDetail extends Parameter implements Serializable {

	private String showCount;
	private String vFlag;

	public String getShowCount() {
		return showCount;
	}

	public void setShowCount(String showCount) {
		this.showCount = showCount;
	}

	public String getvFlag() {
		return vFlag;
	}

	public void setvFlag(String vFlag) {
		this.vFlag = vFlag;
	}

}
