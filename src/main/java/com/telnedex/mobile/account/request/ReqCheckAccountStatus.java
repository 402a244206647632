/*
 * Request that carries one string, callNode, on top of the Parameter fields, with a plain getter
 * and setter.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqCheckAccountStatus extends Parameter implements Serializable {
	
	private String callNode;

	public String getCallNode() {
		return callNode;
	}

	public void setCallNode(String callNode) {
		this.callNode = callNode;
	}
	
}
