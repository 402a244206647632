/*
 * Serializable bean returned by ActivityMgrApi.getRuleBasics for a channel, area, partner and risk
 * type.
 */
package com.telnedex.activity.api;

import java.io.Serializable;

/**
 * 保险券使用规则
 */
public class RuleBasicsInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The key that getActivityByCode and getRule_BFMDSJD take.
	 */
	private String activityCode;

	/**
	 * Stored as text, not a boolean; no allowed values are defined here.
	 */
	private String allowUse;

	private String riskType;

	public String getActivityCode() {
		return activityCode;
	}

	public void setActivityCode(String activityCode) {
		this.activityCode = activityCode;
	}

	public String getAllowUse() {
		return allowUse;
	}

	public void setAllowUse(String allowUse) {
		this.allowUse = allowUse;
	}

	public String getRiskType() {
		return riskType;
	}

	public void setRiskType(String riskType) {
		this.riskType = riskType;
	}
}
