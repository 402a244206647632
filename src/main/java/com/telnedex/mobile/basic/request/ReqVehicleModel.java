/*
 * Gathers the vehicle, owner, date and code values for a car model query into one mutable bean.
 * Each field has a getter and setter that store and return the value unchanged, so any defaulting
 * or validation has to happen in the caller before the request is sent. Several fields, such as
 * carType2, industryModelCode, vehicleClassCode and seatCount, also appear on the Model response
 * type with the same Java types.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Parameters of the VehicleModel command. Sent as JSON to the insurer platform's queryCarModel service.
 */
public class ReqVehicleModel extends Parameter implements Serializable {

	/**
	 * Every field is an object reference, so a value the caller never sets stays null instead of
	 * taking a default.
	 */
	private String appID;
	private String businessNo;
	private String carOwner;
	private String carType2;
	private String carType3;
	private String checkNo;
	private String cityCode;
	private String engineNo;
	/**
	 * Dates and the start hour are held as raw strings with no enforced format, so the caller
	 * decides the text layout.
	 */
	private String enrollDate;
	private String frameNo;
	private String industryModelCode;
	private String licenseNo;
	private String modelName;
	private String replacement;
	/**
	 * seatCount is the only numeric field. It is a boxed Double, so it can be null and can carry a
	 * fractional value. Model.seatCount has the same type, so a value can be copied across without
	 * conversion.
	 */
	private Double seatCount;
	private String sourceCode;
	private String startDate;
	private String startHour;
	private String vehicleClassCode;
	private String vipCode;

	public String getAppID() {
		return appID;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public String getBusinessNo() {
		return businessNo;
	}

	public void setBusinessNo(String businessNo) {
		this.businessNo = businessNo;
	}

	public String getCarOwner() {
		return carOwner;
	}

	public void setCarOwner(String carOwner) {
		this.carOwner = carOwner;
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

	public String getCheckNo() {
		return checkNo;
	}

	public void setCheckNo(String checkNo) {
		this.checkNo = checkNo;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getEngineNo() {
		return engineNo;
	}

	public void setEngineNo(String engineNo) {
		this.engineNo = engineNo;
	}

	public String getEnrollDate() {
		return enrollDate;
	}

	public void setEnrollDate(String enrollDate) {
		this.enrollDate = enrollDate;
	}

	public String getFrameNo() {
		return frameNo;
	}

	public void setFrameNo(String frameNo) {
		this.frameNo = frameNo;
	}

	public String getIndustryModelCode() {
		return industryModelCode;
	}

	public void setIndustryModelCode(String industryModelCode) {
		this.industryModelCode = industryModelCode;
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getReplacement() {
		return replacement;
	}

	public void setReplacement(String replacement) {
		this.replacement = replacement;
	}

	/**
	 * Returns the boxed value as stored; unboxing a null result into a primitive double throws
	 * NullPointerException.
	 */
	public Double getSeatCount() {
		return seatCount;
	}

	public void setSeatCount(Double seatCount) {
		this.seatCount = seatCount;
	}

	public String getSourceCode() {
		return sourceCode;
	}

	public void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getStartHour() {
		return startHour;
	}

	public void setStartHour(String startHour) {
		this.startHour = startHour;
	}

	public String getVehicleClassCode() {
		return vehicleClassCode;
	}

	public void setVehicleClassCode(String vehicleClassCode) {
		this.vehicleClassCode = vehicleClassCode;
	}

	public String getVipCode() {
		return vipCode;
	}

	public void setVipCode(String vipCode) {
		this.vipCode = vipCode;
	}
}
