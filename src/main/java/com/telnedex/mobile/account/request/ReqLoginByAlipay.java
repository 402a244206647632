/*
 * Holds one alipay_user_id string for the login call; it is stored and returned unchanged, without
 * trimming or checks.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 支付宝登录：请求参数
 */
public class ReqLoginByAlipay extends Parameter implements Serializable {

	private String alipay_user_id;

	public String getAlipay_user_id() {
		return alipay_user_id;
	}

	public void setAlipay_user_id(String alipay_user_id) {
		this.alipay_user_id = alipay_user_id;
	}

}
