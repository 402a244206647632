/*
 * Serializable query for AppSetMgrApi.findAppSet, made of an application id and a typeinfo string.
 * Neither is checked here, so either may arrive null.
 */
package com.telnedex.message.api;

import java.io.Serializable;

/**
 * 应用设置查询条件
 */
public class AppSetReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appid;
	private String typeinfo;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getTypeinfo() {
		return typeinfo;
	}

	public void setTypeinfo(String typeinfo) {
		this.typeinfo = typeinfo;
	}
}
