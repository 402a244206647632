package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 成员返点统计
 */
public class DeposisMemberStaInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String account;
	private String imgNo;
	private String nickname;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getImgNo() {
		return imgNo;
	}

	public void setImgNo(String imgNo) {
		this.imgNo = imgNo;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
