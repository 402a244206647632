package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Parameters of the UpdateCarQuoteInfo command. Sent as JSON to the insurer platform's updateCarQuoteInfo service.
 */
public class ReqUpCarQuote extends Parameter implements Serializable {

	private String taskID;

	public String getTaskID() {
		return taskID;
	}

	public void setTaskID(String taskID) {
		this.taskID = taskID;
	}
}
