/*
 * Request bean for attaching a tag to a customer: customID and tag are stored exactly as given,
 * with no trimming, validation or default.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqAddTags extends Parameter implements Serializable {

	private String customID;
	private String tag;

	public String getCustomID() {
		return customID;
	}

	public void setCustomID(String customID) {
		this.customID = customID;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

}
