/*
 * Request parameters for the claims-settings query: an area code and a partner code, both strings.
 */
package com.telnedex.mobile.message.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 查询理赔设置：请求参数
 */
public class ReqClaimsSetinfo extends Parameter implements Serializable {

	/**
	 * Both fields are optional at this level, and no validation happens here.
	 */
	private String areacode;
	private String partnerCode;

	public String getAreacode() {
		return areacode;
	}

	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}

	public String getPartnerCode() {
		return partnerCode;
	}

	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}

}
