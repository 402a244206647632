/*
 * Request bean pairing a cellphone with passwd; both are plain String fields returned unchanged by
 * their getters, with no checks in this class.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 手机号登陆：请求参数
 */
public class ReqLoginByCellphone extends Parameter implements Serializable {

	private String cellphone;
	private String passwd;

	public String getCellphone() {
		return cellphone;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

}
