/*
 * Request bean holding a single bindWechat_no string, stored and returned unchanged by its
 * accessors with no validation or default value.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqBindWechat_no extends Parameter implements Serializable {

	private String bindWechat_no;

	public String getBindWechat_no() {
		return bindWechat_no;
	}

	public void setBindWechat_no(String bindWechat_no) {
		this.bindWechat_no = bindWechat_no;
	}

}
