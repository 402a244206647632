/*
 * JPA entity that adds a Long runtime, a type, a vehicle and a page name to the columns inherited
 * from MdrPublic.
 */
package com.telnedex.mdr.model;

import javax.persistence.Entity;

/**
 * 页面停留时长上报
 */
@Entity
public class LogStaytime extends MdrPublic {

	private static final long serialVersionUID = 1L;

	private Long runtime;
	/**
	 * type and vehicle are free strings; nothing here restricts their values.
	 */
	private String type;
	private String vehicle;
	/**
	 * page_name matches the field of the same name in ReqStaytime.
	 */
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

	public String getVehicle() {
		return vehicle;
	}

	public void setVehicle(String vehicle) {
		this.vehicle = vehicle;
	}

	public String getPage_name() {
		return page_name;
	}

	public void setPage_name(String page_name) {
		this.page_name = page_name;
	}
}
