/*
 * Plain serializable holder for car and delivery details. It holds region codes and names, plate,
 * engine number and vin, consignee contact and address, member id, and tax and promotion amounts.
 * Each field is a string with its own getter and setter. There is no validation and there are no
 * defaults, so unset fields stay null.
 */
package com.telnedex.mobile.payment.request;

import java.io.Serializable;

public class GM_CarInfo implements Serializable {

	/**
	 * The code is paired with cityName, and the two are set independently with nothing here
	 * keeping them consistent.
	 */
	private String city;
	private String district;
	private String lcnNo;
	/**
	 * The amount is held as text, so callers must parse it, and nothing here rejects non-numeric
	 * values.
	 */
	private String promotionExpenses;
	private String province;
	/**
	 * Stored beside the separate province, city and district fields, and this class does not check
	 * that they agree.
	 */
	private String areaCode;
	private String carTypeName;
	private String cityName;
	private String consignee;
	private String consigneeMobile;
	/**
	 * Free text with no length or format check.
	 */
	private String deliveryAddress;
	private String districtName;
	private String engineNo;
	/**
	 * The underscore name is kept as is, together with its getter and setter.
	 */
	private String member_id;
	private String provinceName;
	/**
	 * The tax total is text, like promotionExpenses, and is not parsed or checked here.
	 */
	private String taxTotal;
	private String thirdPartyCode;
	/**
	 * The vin is stored as given, with no length or character check.
	 */
	private String vin;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getLcnNo() {
		return lcnNo;
	}

	public void setLcnNo(String lcnNo) {
		this.lcnNo = lcnNo;
	}

	public String getPromotionExpenses() {
		return promotionExpenses;
	}

	public void setPromotionExpenses(String promotionExpenses) {
		this.promotionExpenses = promotionExpenses;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getCarTypeName() {
		return carTypeName;
	}

	public void setCarTypeName(String carTypeName) {
		this.carTypeName = carTypeName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getConsigneeMobile() {
		return consigneeMobile;
	}

	public void setConsigneeMobile(String consigneeMobile) {
		this.consigneeMobile = consigneeMobile;
	}

	public String getDeliveryAddress() {
		return deliveryAddress;
	}

	public void setDeliveryAddress(String deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getEngineNo() {
		return engineNo;
	}

	public void setEngineNo(String engineNo) {
		this.engineNo = engineNo;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getTaxTotal() {
		return taxTotal;
	}

	public void setTaxTotal(String taxTotal) {
		this.taxTotal = taxTotal;
	}

	public String getThirdPartyCode() {
		return thirdPartyCode;
	}

	public void setThirdPartyCode(String thirdPartyCode) {
		this.thirdPartyCode = thirdPartyCode;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

}
