/*
 * Serializable bean for one service configuration category from ActivityMgrApi.getServiceConfigs.
 */
package com.telnedex.activity.api;

import java.io.Serializable;

/**
 * 服务配置类别
 */
public class ServiceConfigInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Passed to getServiceConfigSublists to load this category's subitems.
	 */
	private String giftCode;

	private String giftContent;

	/**
	 * giftFlag is free text; no values are defined here.
	 */
	private String giftFlag;

	public String getGiftCode() {
		return giftCode;
	}

	public void setGiftCode(String giftCode) {
		this.giftCode = giftCode;
	}

	public String getGiftContent() {
		return giftContent;
	}

	public void setGiftContent(String giftContent) {
		this.giftContent = giftContent;
	}

	public String getGiftFlag() {
		return giftFlag;
	}

	public void setGiftFlag(String giftFlag) {
		this.giftFlag = giftFlag;
	}
}
