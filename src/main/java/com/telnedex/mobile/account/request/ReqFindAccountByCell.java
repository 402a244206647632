/*
 * Request bean carrying a cellphone and a wechat_openid; the accessors do no trimming or
 * validation, so either may arrive null or empty.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqFindAccountByCell extends Parameter implements Serializable {

	private String cellphone;
	private String wechat_openid;

	public String getCellphone() {
		return cellphone;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}

	public String getWechat_openid() {
		return wechat_openid;
	}

	public void setWechat_openid(String wechat_openid) {
		this.wechat_openid = wechat_openid;
	}

}
