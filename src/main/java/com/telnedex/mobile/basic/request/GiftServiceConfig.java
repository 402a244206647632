/*
 * Pairs a gift detail code with its content as two unchecked strings, null until set.
 */
package com.telnedex.mobile.basic.request;

import java.io.Serializable;

/**
 * One entry of ReqSaveServiceConfigs.serviceConfigInfos, ResOrderItem.serviceConfigInfos.
 */
public class GiftServiceConfig implements Serializable {

	/**
	 * No link between code and content is enforced; either may be set alone.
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
