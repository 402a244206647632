/*
 * Serializable answer carrying one share URL string, null until the setter is called.
 */
package com.telnedex.mobile.account.response;

import java.io.Serializable;

public class ResGetShareUrl implements Serializable {

	private String shareUrl;

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

}
