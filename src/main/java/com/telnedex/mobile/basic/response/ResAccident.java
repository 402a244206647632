/*
 * Wraps one string, producturl, behind a plain getter and setter; it is null until set and is not
 * checked.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Payload of the Accident command.
 */
public class ResAccident implements Serializable {

	private String producturl;

	public String getProducturl() {
		return producturl;
	}

	public void setProducturl(String producturl) {
		this.producturl = producturl;
	}
}
