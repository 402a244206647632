/*
 * Wraps one string, url, behind a plain getter and setter; it is null until set.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Payload of the GetOrderItem command.
 */
public class ResGetOrderItem implements Serializable {

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
