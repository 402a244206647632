package com.telnedex.mobile.basic.request;

import java.io.Serializable;

/**
 * Parameters of the UpdateCarQuoteInfo command: the task and its changed quote info. Sent as JSON to the insurer
 * platform's updateCarQuoteInfo service.
 */
public class ReqUpCarQuote extends ReqSaveCarQuote implements Serializable {

	private String taskID;

	public String getTaskID() {
		return taskID;
	}

	public void setTaskID(String taskID) {
		this.taskID = taskID;
	}
}
