/*
 * Describes one area through its code, two name fields, a short name, a license prefix, an upper
 * code and three flag strings, all plain strings with pass-through accessors.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * One entry of ResAccidentArea.areas, ResArea.areas.
 */
public class Area implements Serializable {

	/**
	 * areaCName and areaEName are separate fields; nothing here derives one from the other.
	 */
	private String areaCName;
	private String areaCode;
	private String areaEName;
	/**
	 * The three flags are strings, not booleans, so their allowed values are whatever the sender
	 * uses, and they must be compared as text.
	 */
	private String feeChangeFlag;
	private String hotFlag;
	private String licensePrefix;
	private String provinceFlag;
	private String shortName;
	/**
	 * upperCode is a plain string. This class holds no reference to another Area, so building any
	 * hierarchy from it is left to the caller.
	 */
	private String upperCode;

	public String getAreaCName() {
		return areaCName;
	}

	public void setAreaCName(String areaCName) {
		this.areaCName = areaCName;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getAreaEName() {
		return areaEName;
	}

	public void setAreaEName(String areaEName) {
		this.areaEName = areaEName;
	}

	public String getFeeChangeFlag() {
		return feeChangeFlag;
	}

	public void setFeeChangeFlag(String feeChangeFlag) {
		this.feeChangeFlag = feeChangeFlag;
	}

	public String getHotFlag() {
		return hotFlag;
	}

	public void setHotFlag(String hotFlag) {
		this.hotFlag = hotFlag;
	}

	public String getLicensePrefix() {
		return licensePrefix;
	}

	public void setLicensePrefix(String licensePrefix) {
		this.licensePrefix = licensePrefix;
	}

	public String getProvinceFlag() {
		return provinceFlag;
	}

	public void setProvinceFlag(String provinceFlag) {
		this.provinceFlag = provinceFlag;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getUpperCode() {
		return upperCode;
	}

	public void setUpperCode(String upperCode) {
		this.upperCode = upperCode;
	}
}
