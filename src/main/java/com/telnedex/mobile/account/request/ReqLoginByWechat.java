/*
 * Request bean for WeChat login carrying the openid plus the profile fields nickname, gender and
 * headImage, each stored unchanged with no validation.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.account.api.Gender;
import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 微信登录：请求参数（微信用户的 openid）
 */
public class ReqLoginByWechat extends Parameter implements Serializable {

	private String wechat_openid;
	private String nickname;
	/**
	 * gender is typed as the account API Gender, the same type ReqModiGender uses, rather than a
	 * String.
	 */
	private Gender gender;
	private String headImage;

	public String getWechat_openid() {
		return wechat_openid;
	}

	public void setWechat_openid(String wechat_openid) {
		this.wechat_openid = wechat_openid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public Gender getGender() {
		return gender;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

}
