/*
 * Persistent daily row that keeps StaPublic's grouping fields and adds a Long runtime total. It is
 * split further by a type string and a page name, so one day's figures can be held per page.
 */
package com.telnedex.mdr.model;

import javax.persistence.Entity;

/**
 * 每日页面停留总时长
 */
@Entity
public class StaStaytime extends StaPublic {

	private static final long serialVersionUID = 1L;

	private Long runtime;
	private String type;
	private String page_name;

	public Long getRuntime() {
		return runtime;
	}

	public void setRuntime(Long runtime) {
		this.runtime = runtime;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPage_name() {
		return page_name;
	}

	public void setPage_name(String page_name) {
		this.page_name = page_name;
	}
}
