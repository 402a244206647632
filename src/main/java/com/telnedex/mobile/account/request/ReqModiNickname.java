/*
 * Holds one nickname string; these accessors apply no length limit, trimming or character check.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 修改昵称：请求参数
 */
public class ReqModiNickname extends Parameter implements Serializable {

	private String nickname;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

}
