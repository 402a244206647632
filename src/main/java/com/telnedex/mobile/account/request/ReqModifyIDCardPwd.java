/*
 * Extends ReqBindCellphone, so it carries cellphone and checkcode from the parent plus its own
 * idcard and password, all in one serializable object.
 */
package com.telnedex.mobile.account.request;

import java.io.Serializable;

/**
 * 找回密码：请求参数（idcard 为手机号或身份证号，不填时用 cellphone；验证码发往 cellphone）
 */
public class ReqModifyIDCardPwd extends ReqBindCellphone implements Serializable {

	private String idcard;
	private String password;

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
