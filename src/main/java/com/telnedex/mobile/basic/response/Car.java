/*
 * Identifies a vehicle by engine, frame and license numbers, all kept as strings with plain
 * accessors.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * One entry of ReqAccidentOrder.carList, ResAccidentItem.carList.
 */
public class Car implements Serializable {

	/**
	 * Any of the three may be null; nothing here requires at least one identifier to be present.
	 */
	private String engineNo;
	private String frameNo;
	private String licenseNo;

	public String getEngineNo() {
		return engineNo;
	}

	public void setEngineNo(String engineNo) {
		this.engineNo = engineNo;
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
}
