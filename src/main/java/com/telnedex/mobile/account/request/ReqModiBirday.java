/*
 * birthday is kept as a raw String; this class neither parses it nor checks its format or range.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 修改生日：请求参数
 */
public class ReqModiBirday extends Parameter implements Serializable {

	private String birthday;

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

}
