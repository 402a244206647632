package com.telnedex.group.api;

import java.io.Serializable;

/**
 * 团队成员
 */
public class GroupMemberInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String account;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}
}
