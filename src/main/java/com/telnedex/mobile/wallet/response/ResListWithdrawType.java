/*
 * Holds a list of ResWithdrawType entries from the same package, so one response carries every
 * option together.
 */
package com.telnedex.mobile.wallet.response;

import java.io.Serializable;
import java.util.List;

public class ResListWithdrawType implements Serializable {

	private List<ResWithdrawType> resList;

	public List<ResWithdrawType> getResList() {
		return resList;
	}

	public void setResList(List<ResWithdrawType> resList) {
		this.resList = resList;
	}

}
