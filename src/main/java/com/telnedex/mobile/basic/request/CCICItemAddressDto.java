/*
 * Address record of three region codes and one free-text property address, held in
 * ResAccidentItem; all four are strings set independently.
 */
package com.telnedex.mobile.basic.request;

import java.io.Serializable;

/**
 * Held in ResAccidentItem.itemAddress.
 */
public class CCICItemAddressDto implements Serializable {

	/**
	 * Nothing here checks that the county, prefecture and province codes agree with each other or
	 * with propertyAddress.
	 */
	private String countyCode;
	private String prefectureCode;
	private String propertyAddress;
	private String provinceCode;

	public String getCountyCode() {
		return countyCode;
	}

	public void setCountyCode(String countyCode) {
		this.countyCode = countyCode;
	}

	public String getPrefectureCode() {
		return prefectureCode;
	}

	public void setPrefectureCode(String prefectureCode) {
		this.prefectureCode = prefectureCode;
	}

	public String getPropertyAddress() {
		return propertyAddress;
	}

	public void setPropertyAddress(String propertyAddress) {
		this.propertyAddress = propertyAddress;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}
}
