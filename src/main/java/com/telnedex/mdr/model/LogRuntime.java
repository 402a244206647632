/*
 * JPA entity that adds only a Long runtime column to the columns inherited from MdrPublic.
 */
package com.telnedex.mdr.model;

import javax.persistence.Entity;

/**
 * 程序运行时长上报
 */
@Entity
public class LogRuntime extends MdrPublic {

	private static final long serialVersionUID = 1L;

	private Long runtime;

	public Long getRuntime() {
		return runtime;
	}

	public void setRuntime(Long runtime) {
		this.runtime = runtime;
	}
}
