/*
 * Adds group_no, a time String, a PerformaceType and vFlag to what Parameter holds; all four are
 * null until set, and none is validated here.
 */
package com.telnedex.mobile.group.request;

import com.telnedex.common.gateway.Parameter;
import com.telnedex.group.api.PerformaceType;

import java.io.Serializable;

public class ReqGetListPerformanceStaInfos extends Parameter implements Serializable {

	private String group_no;
	/**
	 * time is free text whose format this class does not define, so the parsing rules live where
	 * it is read.
	 */
	private String time;
	private PerformaceType type;
	private String vFlag;

	public String getGroup_no() {
		return group_no;
	}

	public void setGroup_no(String group_no) {
		this.group_no = group_no;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public PerformaceType getType() {
		return type;
	}

	public void setType(PerformaceType type) {
		this.type = type;
	}

	public String getvFlag() {
		return vFlag;
	}

	public void setvFlag(String vFlag) {
		this.vFlag = vFlag;
	}

}
