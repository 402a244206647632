/*
 * Request bean identifying a record by carowner, enginerno, frameno and licno, all plain Strings
 * with no validation or defaults.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqDelCustom extends Parameter implements Serializable {

	/**
	 * Spelled carowner here but carOwner in ReqDelVehicle, so the accessors differ between the two
	 * requests: getCarowner versus getCarOwner.
	 */
	private String carowner;
	private String enginerno;
	private String frameno;
	private String licno;

	public String getCarowner() {
		return carowner;
	}

	public void setCarowner(String carowner) {
		this.carowner = carowner;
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

}
