/*
 * Response envelope that RequestProcBase fills and serialises.
 */
package com.telnedex.common.gateway;

/**
 * 网关应答：result 为真时 payload 为命令的结果，否则 error 为错误说明
 */
public class Res {

	/**
	 * A primitive, so it is false until set and never null in the JSON.
	 */
	private boolean result;

	private Object payload;

	private String error;

	public boolean getResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public Object getPayload() {
		return payload;
	}

	public void setPayload(Object payload) {
		this.payload = payload;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
}
