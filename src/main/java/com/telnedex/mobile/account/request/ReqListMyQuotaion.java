/*
 * Holds one licno string, stored and returned unchanged; a null licno stays null.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqListMyQuotaion extends Parameter implements Serializable {

	private String licno;

	public String getLicno() {
		return licno;
	}

	public void setLicno(String licno) {
		this.licno = licno;
	}

}
