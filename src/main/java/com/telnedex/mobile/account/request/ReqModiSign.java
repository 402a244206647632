/*
 * Holds one signname string; the accessors keep it exactly as set, including null, empty or very
 * long values.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 修改个性签名：请求参数
 */
public class ReqModiSign extends Parameter implements Serializable {

	private String signname;

	public String getSignname() {
		return signname;
	}

	public void setSignname(String signname) {
		this.signname = signname;
	}

}
