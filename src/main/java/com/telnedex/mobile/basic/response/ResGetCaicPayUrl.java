/*
 * Holds three strings, each with plain accessors: a pay number, a pay URL and a check code.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Answer of the insurer platform's getCaicPayUrl service.
 */
public class ResGetCaicPayUrl implements Serializable {

	private String checkCode;
	private String payNo;
	/**
	 * payUrl is stored as given; nothing here checks that it is non-null or a well-formed URL.
	 */
	private String payUrl;

	public String getCheckCode() {
		return checkCode;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	public String getPayNo() {
		return payNo;
	}

	public void setPayNo(String payNo) {
		this.payNo = payNo;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}
}
