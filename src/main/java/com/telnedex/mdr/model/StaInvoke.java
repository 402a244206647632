/*
 * Persistent daily row that adds a Long count to the grouping fields inherited from StaPublic.
 */
package com.telnedex.mdr.model;

import javax.persistence.Entity;

/**
 * 每日调用用户统计
 */
@Entity
public class StaInvoke extends StaPublic {

	private static final long serialVersionUID = 1L;

	private Long count;

	public Long getCount() {
		return count;
	}

	public void setCount(Long count) {
		this.count = count;
	}
}
