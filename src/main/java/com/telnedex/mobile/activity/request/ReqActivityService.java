/*
 * Request extending Parameter with one extra biPremium string; the value is stored as given, with
 * no parsing or validation.
 */
package com.telnedex.mobile.activity.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 获取活动服务配置信息：请求参数
 */
public class ReqActivityService extends Parameter implements Serializable {

	private String biPremium;

	public String getBiPremium() {
		return biPremium;
	}

	public void setBiPremium(String biPremium) {
		this.biPremium = biPremium;
	}

}
