/*
 * Holds one career string, stored and returned unchanged; null and empty values are not rejected
 * here.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 修改职业：请求参数
 */
public class ReqModiCareer extends Parameter implements Serializable {

	private String career;

	public String getCareer() {
		return career;
	}

	public void setCareer(String career) {
		this.career = career;
	}

}
