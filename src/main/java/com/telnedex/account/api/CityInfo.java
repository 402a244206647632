/*
 * Serializable bean for one city: its code, display name and the code of its province, all plain
 * strings with no validation or defaults.
 */
package com.telnedex.account.api;

import java.io.Serializable;

/**
 * 城市信息
 */
public class CityInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String name;
	/**
	 * Holds a province code as text; nothing here checks it against ProvinceInfo codes.
	 */
	private String provinceCode;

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

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}
}
