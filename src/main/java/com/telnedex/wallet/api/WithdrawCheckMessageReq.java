/*
 * Serializable query condition holding start and end check dates as plain strings; neither their
 * format nor their order is checked here.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 提现校验查询条件
 */
public class WithdrawCheckMessageReq implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A start after the end is stored as given, so any such check falls to the caller.
	 */
	private String checkDateEnd;
	private String checkDateSta;

	public String getCheckDateEnd() {
		return checkDateEnd;
	}

	public void setCheckDateEnd(String checkDateEnd) {
		this.checkDateEnd = checkDateEnd;
	}

	public String getCheckDateSta() {
		return checkDateSta;
	}

	public void setCheckDateSta(String checkDateSta) {
		this.checkDateSta = checkDateSta;
	}
}
