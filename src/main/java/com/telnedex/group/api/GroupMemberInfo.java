/*
 * Serializable holder for one team member's account, nickname and cellphone. Each value is a plain
 * string, read and written through its own getter and setter with no checks.
 */
package com.telnedex.group.api;

import java.io.Serializable;

/**
 * 团队成员
 */
public class GroupMemberInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String account;

	private String nickname;

	private String cellphone;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getCellphone() {
		return cellphone;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}
}
