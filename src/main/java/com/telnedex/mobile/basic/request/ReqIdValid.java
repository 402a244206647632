/*
 * Carries an order number, an issue code and two return URLs, bgretUrl and pageretUrl, for an
 * identity check request. Each is a private String with a plain getter and setter; the class
 * neither checks nor encodes the URLs, so callers must supply them in their final form.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Parameters of the IdValid command. Sent as JSON to the insurer platform's identityCheck service.
 */
public class ReqIdValid extends Parameter implements Serializable {

	private String bgretUrl;
	private String issueCode;
	private String orderNo;
	private String pageretUrl;

	public String getBgretUrl() {
		return bgretUrl;
	}

	public void setBgretUrl(String bgretUrl) {
		this.bgretUrl = bgretUrl;
	}

	public String getIssueCode() {
		return issueCode;
	}

	public void setIssueCode(String issueCode) {
		this.issueCode = issueCode;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getPageretUrl() {
		return pageretUrl;
	}

	public void setPageretUrl(String pageretUrl) {
		this.pageretUrl = pageretUrl;
	}
}
