/*
 * Holds one wechat_openid string; the accessors neither trim nor check it, so null or empty values
 * pass through as set.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 绑定、解绑微信：请求参数
 */
public class ReqBindWechat extends Parameter implements Serializable {

	private String wechat_openid;

	public String getWechat_openid() {
		return wechat_openid;
	}

	public void setWechat_openid(String wechat_openid) {
		this.wechat_openid = wechat_openid;
	}

}
