/*
 * Holds one Gender value, the same type ReqLoginByWechat uses; a missing gender stays null.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.account.api.Gender;
import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 修改性别：请求参数
 */
public class ReqModiGender extends Parameter implements Serializable {

	private Gender gender;

	public Gender getGender() {
		return gender;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

}
