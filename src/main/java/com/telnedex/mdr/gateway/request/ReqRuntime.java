/*
 * Gateway request that adds one Integer runtime value to the inherited Parameter fields, with no
 * range check.
 */
package com.telnedex.mdr.gateway.request;

import com.telnedex.common.gateway.Parameter;

/**
 * MDR上报请求：程序运行时长(ReportRuntime)
 */
public class ReqRuntime extends Parameter {

	private static final long serialVersionUID = 1L;

	private Integer runtime;

	public Integer getRuntime() {
		return runtime;
	}

	public void setRuntime(Integer runtime) {
		this.runtime = runtime;
	}
}
