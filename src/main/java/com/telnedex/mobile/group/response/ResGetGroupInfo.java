/*
 * Wraps one GroupInfo by reference; it is null until set, so readers must handle a missing group.
 */
package com.telnedex.mobile.group.response;

import com.telnedex.group.api.GroupInfo;

import java.io.Serializable;

public class ResGetGroupInfo implements Serializable {

	private GroupInfo groupInfo;

	public GroupInfo getGroupInfo() {
		return groupInfo;
	}

	public void setGroupInfo(GroupInfo groupInfo) {
		this.groupInfo = groupInfo;
	}

}
