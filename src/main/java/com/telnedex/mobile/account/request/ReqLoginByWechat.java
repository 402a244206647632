package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 微信登录：请求参数（微信授权返回的 code）
 */
public class ReqLoginByWechat extends Parameter implements Serializable {

	private String wechat_code;

	public String getWechat_code() {
		return wechat_code;
	}

	public void setWechat_code(String wechat_code) {
		this.wechat_code = wechat_code;
	}

}
