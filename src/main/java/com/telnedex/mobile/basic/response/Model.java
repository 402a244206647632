/*
 * Describes one vehicle model through brand, model and alias names, codes, a market year, a
 * purchase price and technical values, with a getter and setter per field that pass values through
 * unchanged. Several fields share both name and Java type with ReqVehicleModel, so values can be
 * copied between the two without conversion.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * One entry of ResVehicleModel.modelList.
 */
public class Model implements Serializable {

	private String brandName;
	private String carType2;
	private String carType3;
	private String derailleurType;
	/**
	 * exhaustScale and seatCount are the only numeric fields. Both are boxed Doubles that may be
	 * null, and unboxing them without a check throws NullPointerException.
	 */
	private Double exhaustScale;
	private String hfName;
	private String industryModelCode;
	/**
	 * marketYear is a string, so any year comparison must parse it first.
	 */
	private String marketYear;
	private String modelCode;
	private String modelName;
	/**
	 * purchasePrice is a string, not a number like exhaustScale, so it must be parsed before
	 * arithmetic. Non-numeric text is kept as given.
	 */
	private String purchasePrice;
	private Double seatCount;
	/**
	 * vehicleAlias is independent of modelName; nothing here fills one from the other.
	 */
	private String vehicleAlias;
	private String vehicleClassCode;

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getCarType2() {
		return carType2;
	}

	public void setCarType2(String carType2) {
		this.carType2 = carType2;
	}

	public String getCarType3() {
		return carType3;
	}

	public void setCarType3(String carType3) {
		this.carType3 = carType3;
	}

	public String getDerailleurType() {
		return derailleurType;
	}

	public void setDerailleurType(String derailleurType) {
		this.derailleurType = derailleurType;
	}

	public Double getExhaustScale() {
		return exhaustScale;
	}

	public void setExhaustScale(Double exhaustScale) {
		this.exhaustScale = exhaustScale;
	}

	public String getHfName() {
		return hfName;
	}

	public void setHfName(String hfName) {
		this.hfName = hfName;
	}

	public String getIndustryModelCode() {
		return industryModelCode;
	}

	public void setIndustryModelCode(String industryModelCode) {
		this.industryModelCode = industryModelCode;
	}

	public String getMarketYear() {
		return marketYear;
	}

	public void setMarketYear(String marketYear) {
		this.marketYear = marketYear;
	}

	public String getModelCode() {
		return modelCode;
	}

	public void setModelCode(String modelCode) {
		this.modelCode = modelCode;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getPurchasePrice() {
		return purchasePrice;
	}

	public void setPurchasePrice(String purchasePrice) {
		this.purchasePrice = purchasePrice;
	}

	public Double getSeatCount() {
		return seatCount;
	}

	public void setSeatCount(Double seatCount) {
		this.seatCount = seatCount;
	}

	public String getVehicleAlias() {
		return vehicleAlias;
	}

	public void setVehicleAlias(String vehicleAlias) {
		this.vehicleAlias = vehicleAlias;
	}

	public String getVehicleClassCode() {
		return vehicleClassCode;
	}

	public void setVehicleClassCode(String vehicleClassCode) {
		this.vehicleClassCode = vehicleClassCode;
	}
}
