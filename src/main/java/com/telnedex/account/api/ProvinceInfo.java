/*
 * Serializable bean holding a province's code and name as plain text.
 */
package com.telnedex.account.api;

import java.io.Serializable;

/**
 * 省份信息
 */
public class ProvinceInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The value that CityInfo.provinceCode refers to.
	 */
	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
