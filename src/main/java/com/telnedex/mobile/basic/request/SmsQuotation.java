/*
 * Pairs a cellphone number with a quotano value; both are kept as strings and passed through their
 * accessors unchanged.
 */
package com.telnedex.mobile.basic.request;

import java.io.Serializable;

/**
 * One entry of ReqSmsQuotation.smsQuotations.
 */
public class SmsQuotation implements Serializable {

	private String cellphone;
	private String quotano;

	public String getCellphone() {
		return cellphone;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}

	public String getQuotano() {
		return quotano;
	}

	public void setQuotano(String quotano) {
		this.quotano = quotano;
	}
}
