/*
 * Persistent daily row that holds two Long measures, count and activeUser, on top of the per-day
 * grouping fields inherited from StaPublic.
 */
package com.telnedex.mdr.model;

import javax.persistence.Entity;

/**
 * 每日启动次数与活跃用户数
 */
@Entity
public class StaStartup extends StaPublic {

	private static final long serialVersionUID = 1L;

	private Long count;
	private Long activeUser;

	public Long getCount() {
		return count;
	}

	public void setCount(Long count) {
		this.count = count;
	}

	public Long getActiveUser() {
		return activeUser;
	}

	public void setActiveUser(Long activeUser) {
		this.activeUser = activeUser;
	}
}
