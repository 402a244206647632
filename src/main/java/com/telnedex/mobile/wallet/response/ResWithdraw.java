/*
 * Serializable response holding a single withdrawNo string, which stays null until set.
 */
package com.telnedex.mobile.wallet.response;

import java.io.Serializable;

public class ResWithdraw implements Serializable {

	private String withdrawNo;

	public String getWithdrawNo() {
		return withdrawNo;
	}

	public void setWithdrawNo(String withdrawNo) {
		this.withdrawNo = withdrawNo;
	}
	
}
