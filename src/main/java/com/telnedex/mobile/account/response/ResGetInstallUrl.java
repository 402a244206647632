/*
 * Serializable answer carrying a single install URL string, which stays null until setInstallUrl
 * runs.
 */
package com.telnedex.mobile.account.response;

import java.io.Serializable;

/**
 * app 下载地址应答
 */
public class ResGetInstallUrl implements Serializable {

	private String installUrl;

	public String getInstallUrl() {
		return installUrl;
	}

	public void setInstallUrl(String installUrl) {
		this.installUrl = installUrl;
	}

}
