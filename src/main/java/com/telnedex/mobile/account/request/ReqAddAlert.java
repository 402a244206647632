/*
 * Request bean for adding an alert: six independent properties set and read through plain
 * accessors, with no validation or defaults, so any of them may be null.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqAddAlert extends Parameter implements Serializable {

	private String alerttype;
	/**
	 * Unlike ios_str this field is typed Long, so the two platform values cannot be copied or
	 * compared as one type.
	 */
	private Long andriod_str;
	private String customID;
	private String ios_str;
	private String message;
	/**
	 * timer is kept as a raw String; no parsing or format check happens in this class.
	 */
	private String timer;

	public String getAlerttype() {
		return alerttype;
	}

	public void setAlerttype(String alerttype) {
		this.alerttype = alerttype;
	}

	public Long getAndriod_str() {
		return andriod_str;
	}

	public void setAndriod_str(Long andriod_str) {
		this.andriod_str = andriod_str;
	}

	public String getCustomID() {
		return customID;
	}

	public void setCustomID(String customID) {
		this.customID = customID;
	}

	public String getIos_str() {
		return ios_str;
	}

	public void setIos_str(String ios_str) {
		this.ios_str = ios_str;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTimer() {
		return timer;
	}

	public void setTimer(String timer) {
		this.timer = timer;
	}

}
