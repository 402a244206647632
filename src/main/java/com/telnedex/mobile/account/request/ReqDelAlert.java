/*
 * Request bean naming one alert by its alertID string; the value is stored and returned unchanged.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqDelAlert extends Parameter implements Serializable {

	private String alertID;

	public String getAlertID() {
		return alertID;
	}

	public void setAlertID(String alertID) {
		this.alertID = alertID;
	}

}
