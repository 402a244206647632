/*
 * Request bean pairing a cellphone with its checkcode; ReqModifyIDCardPwd extends this class, so
 * renaming or retyping these fields changes that request too.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 绑定或修改手机号：请求参数（验证码发往新手机号）
 */
public class ReqBindCellphone extends Parameter implements Serializable {

	private String cellphone;
	private String checkcode;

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

}
