/*
 * Request bean for deleting a vehicle, holding carOwner, enginerno, frameno, licno and orderno as
 * five independent Strings with no checks or defaults.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqDelVehicle extends Parameter implements Serializable {

	private String carOwner;
	private String enginerno;
	private String frameno;
	private String licno;
	/**
	 * orderno is the only field here without a counterpart in ReqDelCustom; the other four match
	 * it apart from the carOwner capitalisation.
	 */
	private String orderno;

	public String getCarOwner() {
		return carOwner;
	}

	public void setCarOwner(String carOwner) {
		this.carOwner = carOwner;
	}

	public String getEnginerno() {
		return enginerno;
	}

	public void setEnginerno(String enginerno) {
		this.enginerno = enginerno;
	}

	public String getFrameno() {
		return frameno;
	}

	public void setFrameno(String frameno) {
		this.frameno = frameno;
	}

	public String getLicno() {
		return licno;
	}

	public void setLicno(String licno) {
		this.licno = licno;
	}

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

}
