package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Answer of the insurer platform's queryCarQuoteTaskInfo service: the task's vehicle and customer.
 */
public class ResCustomVehicleInfo extends ResCarQuoteTaskInfo implements Serializable {

	private String customID;

	public String getCustomID() {
		return customID;
	}

	public void setCustomID(String customID) {
		this.customID = customID;
	}
}
