/*
 * Names the car owner and the owner's identity number as two strings; setters store them without
 * checks and getters return them, null until set.
 */
package com.telnedex.mobile.basic.request;

import java.io.Serializable;

/**
 * Held in ReqQuotation.ownerInfo.
 */
public class OwnerInfo implements Serializable {

	private String carOwner;
	private String identifyNumber;

	public String getCarOwner() {
		return carOwner;
	}

	public void setCarOwner(String carOwner) {
		this.carOwner = carOwner;
	}

	public String getIdentifyNumber() {
		return identifyNumber;
	}

	public void setIdentifyNumber(String identifyNumber) {
		this.identifyNumber = identifyNumber;
	}
}
