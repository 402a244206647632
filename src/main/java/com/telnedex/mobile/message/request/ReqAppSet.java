/*
 * Request parameters for querying app settings, with only the typeinfo string.
 */
package com.telnedex.mobile.message.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 查询app设置：请求参数
 */
public class ReqAppSet extends Parameter implements Serializable {

	/**
	 * There is no default, so the field stays null when the caller leaves it out.
	 */
	private String typeinfo;

	public String getTypeinfo() {
		return typeinfo;
	}

	public void setTypeinfo(String typeinfo) {
		this.typeinfo = typeinfo;
	}

}
