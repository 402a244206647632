/*
 * Request parameters for deleting an app, named only by its appname string.
 */
package com.telnedex.mobile.message.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 删除app：请求参数
 */
public class ReqDeleteApp extends Parameter implements Serializable {

	private String appname;

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

}
