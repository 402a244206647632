/*
 * Persistent daily row that adds a Long runtime total to the grouping fields inherited from
 * StaPublic.
 */
package com.telnedex.mdr.model;

import javax.persistence.Entity;

/**
 * 每日程序运行总时长
 */
@Entity
public class StaRuntime extends StaPublic {

	private static final long serialVersionUID = 1L;

	private Long runtime;

	public Long getRuntime() {
		return runtime;
	}

	public void setRuntime(Long runtime) {
		this.runtime = runtime;
	}
}
