/*
 * Describes one image requirement by IDName, IDType and needFlag strings.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * One entry of ResImgConf.imgConfList.
 */
public class ImgConf implements Serializable {

	/**
	 * The fields start with two upper-case letters and the accessors keep them. Under JavaBeans
	 * naming rules, getIDName and getIDType therefore map to the properties IDName and IDType.
	 */
	private String IDName;
	private String IDType;
	/**
	 * needFlag is a string, not a boolean, so its value must be compared as text.
	 */
	private String needFlag;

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

	public String getNeedFlag() {
		return needFlag;
	}

	public void setNeedFlag(String needFlag) {
		this.needFlag = needFlag;
	}
}
