/*
 * Carries vehicle identification fields as plain strings with no parsing or validation; each
 * accessor pair stores and returns its value unchanged, and every field is null until its setter
 * runs.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Answer of the insurer platform's queryVehicleInfo service. Payload of the VehicleInfo command.
 */
public class ResVehicleInfo implements Serializable {

	private String carOwner;
	private String engineNo;
	/**
	 * enrollDate is a String, not a date type, so any date comparison needs parsing in a format
	 * fixed by whoever fills this object.
	 */
	private String enrollDate;
	private String frameNo;
	private String licenseNo;
	private String modelName;

	public String getCarOwner() {
		return carOwner;
	}

	public void setCarOwner(String carOwner) {
		this.carOwner = carOwner;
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
}
