/*
 * Holds one groupurl string, returned as stored and null until its setter runs.
 */
package com.telnedex.mobile.group.response;

import java.io.Serializable;

public class ResGetGroupMembersDetail implements Serializable {

	private String groupurl;

	public String getGroupurl() {
		return groupurl;
	}

	public void setGroupurl(String groupurl) {
		this.groupurl = groupurl;
	}

}
