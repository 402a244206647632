/*
 * Carries a single WithdrawInfo for a response; Java serialization of this object also needs a
 * non-null WithdrawInfo to be serializable.
 */
package com.telnedex.mobile.wallet.response;

import com.telnedex.wallet.api.WithdrawInfo;

import java.io.Serializable;

public class ResGetWithdraw implements Serializable {

	private WithdrawInfo withdrawInfo;

	public WithdrawInfo getWithdrawInfo() {
		return withdrawInfo;
	}

	public void setWithdrawInfo(WithdrawInfo withdrawInfo) {
		this.withdrawInfo = withdrawInfo;
	}

}
