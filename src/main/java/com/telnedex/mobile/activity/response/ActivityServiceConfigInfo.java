/*
 * One detail entry under ActivityServiceConfig.serviceConfigInfos, holding a detail code and its
 * content as two independent strings, each null until set.
 */
package com.telnedex.mobile.activity.response;

import java.io.Serializable;

public class ActivityServiceConfigInfo implements Serializable {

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
