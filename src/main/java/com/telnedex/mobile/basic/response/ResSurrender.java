/*
 * Wraps a result as a code, a message and a SurrendRes payload; nothing here ties appData to
 * appCode, so appData may be null whatever the code holds.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Answer payload of the Surrender call.
 */
public class ResSurrender implements Serializable {

	private String appCode;
	private SurrendRes appData;
	private String appMessage;

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public SurrendRes getAppData() {
		return appData;
	}

	public void setAppData(SurrendRes appData) {
		this.appData = appData;
	}

	public String getAppMessage() {
		return appMessage;
	}

	public void setAppMessage(String appMessage) {
		this.appMessage = appMessage;
	}
}
