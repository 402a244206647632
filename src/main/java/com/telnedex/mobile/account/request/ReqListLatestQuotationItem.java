/*
 * Request bean pairing carowner with licno; both are plain Strings stored unchanged, so null,
 * empty or differently cased values are kept as sent.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqListLatestQuotationItem extends Parameter implements Serializable {

	private String carowner;
	private String licno;

	public String getCarowner() {
		return carowner;
	}

	public void setCarowner(String carowner) {
		this.carowner = carowner;
	}

	public String getLicno() {
		return licno;
	}

	public void setLicno(String licno) {
		this.licno = licno;
	}

}
