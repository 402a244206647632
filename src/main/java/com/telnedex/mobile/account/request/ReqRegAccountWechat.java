/*
 * Request bean for registering through WeChat: cellphone and checkcode, the wechat_openid, and
 * parent and partnerCode under the same names as in ReqRegAccount.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqRegAccountWechat extends Parameter implements Serializable {

	private String cellphone;
	private String checkcode;
	private String parent;
	private String partnerCode;
	/**
	 * Unlike ReqRegAccount, this request has no password, nickName, province or city field.
	 */
	private String wechat_openid;

	public String getCellphone() {
		return cellphone;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}

	public String getCheckcode() {
		return checkcode;
	}

	public void setCheckcode(String checkcode) {
		this.checkcode = checkcode;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public String getPartnerCode() {
		return partnerCode;
	}

	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}

	public String getWechat_openid() {
		return wechat_openid;
	}

	public void setWechat_openid(String wechat_openid) {
		this.wechat_openid = wechat_openid;
	}

}
