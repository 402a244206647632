package com.telnedex.mobile.basic.response;

/**
 * Answer of the insurer platform's carInfoBeforeQurey service: the vehicle of the frame number.
 */
public class ResBeforeQurey extends ResVehicleInfo {

	private String modelCode;
	private Double purchasePrice;

	public String getModelCode() {
		return modelCode;
	}

	public void setModelCode(String modelCode) {
		this.modelCode = modelCode;
	}

	public Double getPurchasePrice() {
		return purchasePrice;
	}

	public void setPurchasePrice(Double purchasePrice) {
		this.purchasePrice = purchasePrice;
	}
}
