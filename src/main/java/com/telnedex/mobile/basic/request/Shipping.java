/*
 * Groups a delivery receiver's name, mobile and address with province, city and district, each
 * given as both a code and a name. It is a plain Serializable bean with no superclass of its own,
 * so it can be nested inside other objects. It keeps no link between a code and its matching name.
 */
package com.telnedex.mobile.basic.request;

import java.io.Serializable;

/**
 * Held in ReqInsure.shippingInfo, ResOrderItem.shippingInfo.
 */
public class Shipping implements Serializable {

	/**
	 * The code and name for the same level are independent fields. Setting cityCode does not
	 * update cityName, so callers must keep each pair consistent.
	 */
	private String cityCode;
	private String cityName;
	private String districtCode;
	private String districtName;
	private String provinceCode;
	private String provinceName;
	/**
	 * The receiver fields are free-form strings. Because the mobile number is kept as text,
	 * leading zeros or a plus sign survive.
	 */
	private String receiverAddress;
	private String receiverMobile;
	private String receiverName;

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getDistrictCode() {
		return districtCode;
	}

	public void setDistrictCode(String districtCode) {
		this.districtCode = districtCode;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getReceiverAddress() {
		return receiverAddress;
	}

	public void setReceiverAddress(String receiverAddress) {
		this.receiverAddress = receiverAddress;
	}

	public String getReceiverMobile() {
		return receiverMobile;
	}

	public void setReceiverMobile(String receiverMobile) {
		this.receiverMobile = receiverMobile;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}
}
