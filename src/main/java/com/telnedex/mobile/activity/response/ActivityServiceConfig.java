/*
 * One activity service configuration: gift code, content and flag strings plus a nested list of
 * ActivityServiceConfigInfo details; ResActivityService holds a list of these.
 */
package com.telnedex.mobile.activity.response;

import java.io.Serializable;
import java.util.List;

public class ActivityServiceConfig implements Serializable {

	private String giftCode;
	private String giftContent;
	/**
	 * A String, not a Boolean; this class gives no value a meaning.
	 */
	private String giftFlag;
	/**
	 * Detail entries nested one level down, stored by reference and null until set.
	 */
	private List<ActivityServiceConfigInfo> serviceConfigInfos;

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

	public List<ActivityServiceConfigInfo> getServiceConfigInfos() {
		return serviceConfigInfos;
	}

	public void setServiceConfigInfos(List<ActivityServiceConfigInfo> serviceConfigInfos) {
		this.serviceConfigInfos = serviceConfigInfos;
	}

}
