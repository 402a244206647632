/*
 * Request bean holding one cellphone string, stored and returned without trimming or any format
 * check.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqGetShareUrl extends Parameter implements Serializable {

	private String cellphone;

	public String getCellphone() {
		return cellphone;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}

}
