/*
 * Wraps a single string, modelExhS, behind a plain getter and setter; it stays null until set.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * One entry of ResVehicleModel.modelExhSList.
 */
public class ModelExhS implements Serializable {

	private String modelExhS;

	public String getModelExhS() {
		return modelExhS;
	}

	public void setModelExhS(String modelExhS) {
		this.modelExhS = modelExhS;
	}
}
