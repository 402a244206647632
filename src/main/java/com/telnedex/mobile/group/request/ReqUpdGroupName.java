/*
 * Carries group_no and a nickname as Strings on top of Parameter; neither is checked here for
 * null, emptiness or length.
 */
package com.telnedex.mobile.group.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqUpdGroupName extends Parameter implements Serializable {

	private String group_no;
	private String nickname;

	public String getGroup_no() {
		return group_no;
	}

	public void setGroup_no(String group_no) {
		this.group_no = group_no;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

}
