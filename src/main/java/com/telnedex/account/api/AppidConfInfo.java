/*
 * Serializable configuration entry of three strings: a base code, a code name and an extension
 * value, each with a plain getter and setter. Nothing is validated or defaulted, so an unset field
 * reads as null.
 */
package com.telnedex.account.api;

import java.io.Serializable;

/**
 * 应用(appid)配置项
 */
public class AppidConfInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String baseCode;
	private String codeName;
	private String extend1;

	public String getBaseCode() {
		return baseCode;
	}

	public void setBaseCode(String baseCode) {
		this.baseCode = baseCode;
	}

	public String getCodeName() {
		return codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getExtend1() {
		return extend1;
	}

	public void setExtend1(String extend1) {
		this.extend1 = extend1;
	}
}
