/*
 * Holds one alipay_no string, set and read through plain accessors; a null value stays null.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 绑定、解绑支付宝：请求参数
 */
public class ReqBindAlipay extends Parameter implements Serializable {

	private String alipay_no;

	public String getAlipay_no() {
		return alipay_no;
	}

	public void setAlipay_no(String alipay_no) {
		this.alipay_no = alipay_no;
	}

}
