/*
 * Wraps one String, data, as the whole payload of the request; the class neither parses nor checks
 * it.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Request parameters of the DateReflow call.
 */
public class ReqDateReflow extends Parameter implements Serializable {

	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
