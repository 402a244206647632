/*
 * Serializable configuration row for an identity document requirement. It is scoped by appID,
 * areaCode, partnerCode and vipCode, and gives the document's IDType, its IDName and a needFlag.
 * All values are plain strings with no validation.
 */
package com.telnedex.image.api;

import java.io.Serializable;

/**
 * 影像件配置
 */
public class ImageConfInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String IDName;
	private String IDType;
	private String appID;
	private String areaCode;
	/**
	 * needFlag is a String, not a boolean; its allowed values are set by whoever fills the record.
	 */
	private String needFlag;
	private String partnerCode;
	private String vipCode;

	public String getIDName() {
		return IDName;
	}

	public void setIDName(String IDName) {
		this.IDName = IDName;
	}

	public String getIDType() {
		return IDType;
	}

	public void setIDType(String IDType) {
		this.IDType = IDType;
	}

	public String getAppID() {
		return appID;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getNeedFlag() {
		return needFlag;
	}

	public void setNeedFlag(String needFlag) {
		this.needFlag = needFlag;
	}

	public String getPartnerCode() {
		return partnerCode;
	}

	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}

	public String getVipCode() {
		return vipCode;
	}

	public void setVipCode(String vipCode) {
		this.vipCode = vipCode;
	}
}
