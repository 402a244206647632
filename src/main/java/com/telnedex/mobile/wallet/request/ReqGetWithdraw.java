/*
 * Request parameters naming one withdrawal by its number, stored as a string with a plain getter
 * and setter.
 */
package com.telnedex.mobile.wallet.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqGetWithdraw extends Parameter implements Serializable {

	private String withdrawNo;

	public String getWithdrawNo() {
		return withdrawNo;
	}

	public void setWithdrawNo(String withdrawNo) {
		this.withdrawNo = withdrawNo;
	}

}
