/*
 * Holds one string through a plain setter and getter with no checks, so it stays null until set.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Payload of the GetSubaoCar command.
 */
public class ResGetSubaoCar implements Serializable {

	private String subaoCarUrl;

	public String getSubaoCarUrl() {
		return subaoCarUrl;
	}

	public void setSubaoCarUrl(String subaoCarUrl) {
		this.subaoCarUrl = subaoCarUrl;
	}
}
