/*
 * Request object that adds one field, the login code, to the gateway Parameter base class; callers
 * set it before sending.
 */
package com.nortalor.insbuycpic.model;

import com.telnedex.common.gateway.Parameter;

/**
 * 查询经销商店铺（ShopBase）的请求：按登录码查询
 */
public class ReqShopBase extends Parameter {

	private static final long serialVersionUID = 1L;

	private String loginCode;

	public String getLoginCode() {
		return loginCode;
	}

	public void setLoginCode(String loginCode) {
		this.loginCode = loginCode;
	}
}
