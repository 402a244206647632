/*
 * Serializable reminder record of four strings: time, id, type and car owner. Each is stored
 * exactly as given, with no parsing.
 */
package com.telnedex.account.api;

import java.io.Serializable;

/**
 * 客户提醒
 */
public class AlertInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The time is kept as text, so sorting or comparing reminders by time needs parsing by the
	 * caller.
	 */
	private String alerttime;
	private String alertID;
	private String alerttype;
	private String carowner;

	public String getAlerttime() {
		return alerttime;
	}

	public void setAlerttime(String alerttime) {
		this.alerttime = alerttime;
	}

	public String getAlerttype() {
		return alerttype;
	}

	public void setAlerttype(String alerttype) {
		this.alerttype = alerttype;
	}

	public String getCarowner() {
		return carowner;
	}

	public void setCarowner(String carowner) {
		this.carowner = carowner;
	}

	public String getAlertID() {
		return alertID;
	}

	public void setAlertID(String alertID) {
		this.alertID = alertID;
	}
}
