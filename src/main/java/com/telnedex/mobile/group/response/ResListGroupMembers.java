/*
 * Response payload that holds a list of GroupMemberInfo records in one field named list.
 */
package com.telnedex.mobile.group.response;

import com.telnedex.group.api.GroupMemberInfo;

import java.io.Serializable;
import java.util.List;

public class ResListGroupMembers implements Serializable {

	/**
	 * The list is stored and returned by reference, with no null check or copy.
	 */
	private List<GroupMemberInfo> list;

	public List<GroupMemberInfo> getList() {
		return list;
	}

	public void setList(List<GroupMemberInfo> list) {
		this.list = list;
	}

}
