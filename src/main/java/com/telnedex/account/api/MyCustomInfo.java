/*
 * Serializable bean with three counters for a customer summary; all are wrapper types, so an unset
 * count reads as null rather than zero.
 */
package com.telnedex.account.api;

import java.io.Serializable;

/**
 * 我的客户统计
 */
public class MyCustomInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The customer count is Integer while both alert counts are Long.
	 */
	private Integer customCount; // 客户数
	private Long weekAlertCount; // 本周提醒数
	private Long monthAlertCount; // 本月提醒数

	public Integer getCustomCount() {
		return customCount;
	}

	public void setCustomCount(Integer customCount) {
		this.customCount = customCount;
	}

	public Long getWeekAlertCount() {
		return weekAlertCount;
	}

	public void setWeekAlertCount(Long weekAlertCount) {
		this.weekAlertCount = weekAlertCount;
	}

	public Long getMonthAlertCount() {
		return monthAlertCount;
	}

	public void setMonthAlertCount(Long monthAlertCount) {
		this.monthAlertCount = monthAlertCount;
	}
}
