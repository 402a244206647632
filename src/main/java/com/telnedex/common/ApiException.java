/*
 * Checked exception carrying an error code and the text sent to the client; RequestProcBase puts
 * getDescription into the failed response without logging a stack trace.
 */
package com.telnedex.common;

/**
 * 接口业务异常：code 为错误码，description 为返回给客户端的错误说明
 */
public class ApiException extends Exception {

	private static final long serialVersionUID = 1L;

	private String code;

	private String description;

	public ApiException(String code) {
		super(code);
		this.code = code;
		// Starts equal to the code until setDescription replaces it.
		this.description = code;
	}

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
