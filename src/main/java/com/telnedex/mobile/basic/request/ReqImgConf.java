/*
 * Pairs an appID with a quoteNo for the ImgConf command; both are Strings stored and returned
 * unchanged, and either stays null until its setter is called.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Parameters of the ImgConf command.
 */
public class ReqImgConf extends Parameter implements Serializable {

	private String appID;
	private String quoteNo;

	public String getAppID() {
		return appID;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public String getQuoteNo() {
		return quoteNo;
	}

	public void setQuoteNo(String quoteNo) {
		this.quoteNo = quoteNo;
	}
}
