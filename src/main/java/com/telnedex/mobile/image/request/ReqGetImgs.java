/*
 * Request parameters for querying images, with only a taskID on top of the gateway Parameter base.
 */
package com.telnedex.mobile.image.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqGetImgs extends Parameter implements Serializable {

	private String taskID;

	public String getTaskID() {
		return taskID;
	}

	public void setTaskID(String taskID) {
		this.taskID = taskID;
	}

}
