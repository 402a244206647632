/*
 * Holds one qq_openid string, stored and returned unchanged; it has the same field name and
 * accessors as ReqBindQq.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * QQ 登录：请求参数
 */
public class ReqLoginByQq extends Parameter implements Serializable {

	private String qq_openid;

	public String getQq_openid() {
		return qq_openid;
	}

	public void setQq_openid(String qq_openid) {
		this.qq_openid = qq_openid;
	}

}
