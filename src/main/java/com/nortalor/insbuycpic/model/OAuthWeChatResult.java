/*
 * Serializable holder for an openid that is set only in the constructor; with no setter, the value
 * cannot change afterwards.
 */
package com.nortalor.insbuycpic.model;

import java.io.Serializable;

/**
 * 微信授权结果：该微信用户的 openid，绑定手机号的两步（OAuthPhone、OAuthCode）凭它查询与绑定账号
 */
public class OAuthWeChatResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String openid;

	public OAuthWeChatResult(String openid) {
		this.openid = openid;
	}

	public String getOpenid() {
		return openid;
	}

}
