/*
 * Request parameters for updating an app, wrapping a single JPushCodeInfo record.
 */
package com.telnedex.mobile.message.request;

import com.telnedex.common.gateway.Parameter;
import com.telnedex.message.api.JPushCodeInfo;

import java.io.Serializable;

/**
 * 更新app：请求参数
 */
public class ReqUpdateApp extends Parameter implements Serializable {

	private JPushCodeInfo info;

	public JPushCodeInfo getInfo() {
		return info;
	}

	public void setInfo(JPushCodeInfo info) {
		this.info = info;
	}

}
