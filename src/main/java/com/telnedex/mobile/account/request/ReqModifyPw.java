/*
 * Request bean pairing old_pw with new_pw; nothing here compares the two or checks them, so equal
 * or empty values pass through unchanged.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 修改密码：请求参数
 */
public class ReqModifyPw extends Parameter implements Serializable {

	private String old_pw;
	private String new_pw;

	public String getOld_pw() {
		return old_pw;
	}

	public void setOld_pw(String old_pw) {
		this.old_pw = old_pw;
	}

	public String getNew_pw() {
		return new_pw;
	}

	public void setNew_pw(String new_pw) {
		this.new_pw = new_pw;
	}

}
