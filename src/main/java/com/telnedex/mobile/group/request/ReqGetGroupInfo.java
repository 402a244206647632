/*
 * Carries group_no and vFlag on top of whatever Parameter holds; both are unchecked Strings that
 * stay null until set.
 */
package com.telnedex.mobile.group.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqGetGroupInfo extends Parameter implements Serializable {

	private String group_no;
	private String vFlag;

	public String getGroup_no() {
		return group_no;
	}

	public void setGroup_no(String group_no) {
		this.group_no = group_no;
	}

	public String getvFlag() {
		return vFlag;
	}

	public void setvFlag(String vFlag) {
		this.vFlag = vFlag;
	}

}
