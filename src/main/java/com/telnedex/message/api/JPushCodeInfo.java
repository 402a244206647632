/*
 * Serializable pair of push-service credentials: the application key, held in appname, and its
 * master secret. Every serialized copy of this object therefore includes the secret as well.
 */
package com.telnedex.message.api;

import java.io.Serializable;

/**
 * 推送应用(appKey)信息
 */
public class JPushCodeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appname; // 应用名，推送时的 appKey
	private String masterSecret; // 推送服务的密钥

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public String getMasterSecret() {
		return masterSecret;
	}

	public void setMasterSecret(String masterSecret) {
		this.masterSecret = masterSecret;
	}
}
