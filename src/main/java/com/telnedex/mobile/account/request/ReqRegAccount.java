/*
 * Request bean for registration collecting eight independent String fields: cellphone and
 * checkcode, password and nickName, province and city, and partnerCode and parent. Nothing is
 * validated, defaulted or derived in this class.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 注册账户：请求参数
 */
public class ReqRegAccount extends Parameter implements Serializable {

	private String cellphone;
	private String checkcode;
	private String city;
	private String nickName;
	private String partnerCode;
	private String password;
	/**
	 * province and city are free text with no codes, unlike the code-and-name pairs in
	 * ReqModiArea.
	 */
	private String province;
	/**
	 * parent is a plain String with no format or reference check in this class.
	 */
	private String parent;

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

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPartnerCode() {
		return partnerCode;
	}

	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

}
