/*
 * Wraps a single string, modelYear, behind a plain getter and setter; it stays null until set.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * One entry of ResVehicleModel.modelYearList.
 */
public class ModelYear implements Serializable {

	private String modelYear;

	public String getModelYear() {
		return modelYear;
	}

	public void setModelYear(String modelYear) {
		this.modelYear = modelYear;
	}
}
