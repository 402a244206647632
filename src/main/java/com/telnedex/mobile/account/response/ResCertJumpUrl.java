/*
 * Serializable answer carrying one jump URL string, null until setJumpUrl is called.
 */
package com.telnedex.mobile.account.response;

import java.io.Serializable;

public class ResCertJumpUrl implements Serializable {

	private String jumpUrl;

	public String getJumpUrl() {
		return jumpUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

}
