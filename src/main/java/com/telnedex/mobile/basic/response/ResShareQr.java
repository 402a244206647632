/*
 * Holds a single share URL string, passed through unchanged and null until its setter runs.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Payload of the ShareQr command.
 */
public class ResShareQr implements Serializable {

	private String shareUrl;

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
}
