/*
 * Request bean with two String filters, nameLicno and tags; tags is a single String rather than a
 * collection and is held exactly as sent.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqListCustom extends Parameter implements Serializable {

	private String nameLicno;
	private String tags;

	public String getNameLicno() {
		return nameLicno;
	}

	public void setNameLicno(String nameLicno) {
		this.nameLicno = nameLicno;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

}
