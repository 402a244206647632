/*
 * Gateway request that adds a page name and page type to the inherited Parameter fields.
 */
package com.telnedex.mdr.gateway.request;

import com.telnedex.common.gateway.Parameter;

/**
 * MDR上报请求：页面停留(ReportStaytime/ReportStartup)
 */
public class ReqStaytime extends Parameter {

	private static final long serialVersionUID = 1L;

	private String page_name;
	/**
	 * page_type is a free String; no allowed values are enforced here.
	 */
	private String page_type;

	public String getPage_name() {
		return page_name;
	}

	public void setPage_name(String page_name) {
		this.page_name = page_name;
	}

	public String getPage_type() {
		return page_type;
	}

	public void setPage_type(String page_type) {
		this.page_type = page_type;
	}
}
