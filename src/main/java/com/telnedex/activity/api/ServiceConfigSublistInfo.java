/*
 * Serializable bean for one subitem that ActivityMgrApi.getServiceConfigSublists returns for a
 * giftCode.
 */
package com.telnedex.activity.api;

import java.io.Serializable;

/**
 * 服务配置子类
 */
public class ServiceConfigSublistInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Code and content are both plain strings; neither is checked or defaulted here.
	 */
	private String giftDetailCode;

	private String giftDetailContent;

	public String getGiftDetailCode() {
		return giftDetailCode;
	}

	public void setGiftDetailCode(String giftDetailCode) {
		this.giftDetailCode = giftDetailCode;
	}

	public String getGiftDetailContent() {
		return giftDetailContent;
	}

	public void setGiftDetailContent(String giftDetailContent) {
		this.giftDetailContent = giftDetailContent;
	}
}
