/*
 * Mutable serializable vehicle record shared by the request and answer types that hold it in
 * carInfo, so adding, renaming or retyping a field changes what all of them carry. Prices,
 * displacement and seat count are boxed Doubles and every date is a String, so any value may be
 * null and no date format or range is checked.
 */
package com.telnedex.mobile.basic.request;

import java.io.Serializable;

/**
 * Held in ReqQuotation.carInfo, ResOrderItem.carInfo, ResQuotation.carInfo, ResQuotationItem.carInfo.
 */
public class CarInfos implements Serializable {

	/**
	 * basePrice, carFairValue and purchasePrice are separate boxed values; no relation between
	 * them is enforced, and each is null until set.
	 */
	private Double basePrice;
	private Double carFairValue;
	private String countryNature;
	private String engineNo;
	/**
	 * Kept as a String: nothing here parses it, so its format is whatever the producer writes, and
	 * a bad date is not caught in this class.
	 */
	private String enrollDate;
	/**
	 * A boxed Double while powerScale below is a String, so the two scales are never converted
	 * into each other here.
	 */
	private Double exhaustScale;
	private String frameNo;
	private String fuelType;
	private String licenseNo;
	private String modelCode;
	private String modelName;
	private String powerScale;
	private Double purchasePrice;
	private String runAreaCode;
	/**
	 * A Double rather than an integer, so five seats arrive as 5.0 and need intValue() where a
	 * whole number is expected; unboxing null throws NullPointerException.
	 */
	private Double seatCount;
	private String transferDate;
	/**
	 * A String, not a Boolean; this class defines no allowed values and does not tie it to
	 * transferDate.
	 */
	private String transferVehicleFlag;
	private String useNatureCode;
	/**
	 * The three certificate fields are stored apart from enrollDate and from each other; none is
	 * required or cross-checked by this class.
	 */
	private String certificateDateBJ; // 新车来历凭证日期
	private String certificateType; // 新车来历凭证种类
	private String certificateNo; // 新车来历凭证编号

	public Double getBasePrice() {
		return basePrice;
	}

	public void setBasePrice(Double basePrice) {
		this.basePrice = basePrice;
	}

	public Double getCarFairValue() {
		return carFairValue;
	}

	public void setCarFairValue(Double carFairValue) {
		this.carFairValue = carFairValue;
	}

	public String getCountryNature() {
		return countryNature;
	}

	public void setCountryNature(String countryNature) {
		this.countryNature = countryNature;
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

	public Double getExhaustScale() {
		return exhaustScale;
	}

	public void setExhaustScale(Double exhaustScale) {
		this.exhaustScale = exhaustScale;
	}

	public String getFrameNo() {
		return frameNo;
	}

	public void setFrameNo(String frameNo) {
		this.frameNo = frameNo;
	}

	public String getFuelType() {
		return fuelType;
	}

	public void setFuelType(String fuelType) {
		this.fuelType = fuelType;
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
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

	public String getPowerScale() {
		return powerScale;
	}

	public void setPowerScale(String powerScale) {
		this.powerScale = powerScale;
	}

	public Double getPurchasePrice() {
		return purchasePrice;
	}

	public void setPurchasePrice(Double purchasePrice) {
		this.purchasePrice = purchasePrice;
	}

	public String getRunAreaCode() {
		return runAreaCode;
	}

	public void setRunAreaCode(String runAreaCode) {
		this.runAreaCode = runAreaCode;
	}

	public Double getSeatCount() {
		return seatCount;
	}

	public void setSeatCount(Double seatCount) {
		this.seatCount = seatCount;
	}

	public String getTransferDate() {
		return transferDate;
	}

	public void setTransferDate(String transferDate) {
		this.transferDate = transferDate;
	}

	public String getTransferVehicleFlag() {
		return transferVehicleFlag;
	}

	public void setTransferVehicleFlag(String transferVehicleFlag) {
		this.transferVehicleFlag = transferVehicleFlag;
	}

	public String getUseNatureCode() {
		return useNatureCode;
	}

	public void setUseNatureCode(String useNatureCode) {
		this.useNatureCode = useNatureCode;
	}

	public String getCertificateDateBJ() {
		return certificateDateBJ;
	}

	public void setCertificateDateBJ(String certificateDateBJ) {
		this.certificateDateBJ = certificateDateBJ;
	}

	public String getCertificateType() {
		return certificateType;
	}

	public void setCertificateType(String certificateType) {
		this.certificateType = certificateType;
	}

	public String getCertificateNo() {
		return certificateNo;
	}

	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
	}
}
