/*
 * Response wrapper for adding an alert: it holds one AlertInfo reference, stored as given without
 * copying.
 */
package com.telnedex.mobile.account.response;

import com.telnedex.account.api.AlertInfo;

import java.io.Serializable;

public class ResAddAlert implements Serializable {

	private AlertInfo alertInfo;

	public AlertInfo getAlertInfo() {
		return alertInfo;
	}

	public void setAlertInfo(AlertInfo alertInfo) {
		this.alertInfo = alertInfo;
	}

}
