/*
 * Describes one engage entry by clausecode, name, content and risk type, plus two flag strings,
 * with pass-through accessors.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * One entry of ResEngage.engageList.
 */
public class EngageInfo implements Serializable {

	private String clausecode;
	private String engageContent;
	private String engageName;
	/**
	 * isUpdate and isUsed are String fields. Their getters are therefore getIsUpdate and getIsUsed
	 * rather than boolean-style is-methods, and their values must be compared as text.
	 */
	private String isUpdate;
	private String isUsed;
	private String riskType;

	public String getClausecode() {
		return clausecode;
	}

	public void setClausecode(String clausecode) {
		this.clausecode = clausecode;
	}

	/**
	 * engageContent is free text of any length; no limit or trimming is applied here.
	 */
	public String getEngageContent() {
		return engageContent;
	}

	public void setEngageContent(String engageContent) {
		this.engageContent = engageContent;
	}

	public String getEngageName() {
		return engageName;
	}

	public void setEngageName(String engageName) {
		this.engageName = engageName;
	}

	public String getIsUpdate() {
		return isUpdate;
	}

	public void setIsUpdate(String isUpdate) {
		this.isUpdate = isUpdate;
	}

	public String getIsUsed() {
		return isUsed;
	}

	public void setIsUsed(String isUsed) {
		this.isUsed = isUsed;
	}

	public String getRiskType() {
		return riskType;
	}

	public void setRiskType(String riskType) {
		this.riskType = riskType;
	}
}
