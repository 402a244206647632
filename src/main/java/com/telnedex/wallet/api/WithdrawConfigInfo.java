/*
 * Serializable configuration holder of three strings, a date, a flag and a memo, stored without
 * parsing; because the flag is text, callers compare it as a string and must handle null.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 提现配置
 */
public class WithdrawConfigInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String withdraw_Date;
	private String withdraw_Flag;
	private String withdraw_Memo;

	public String getWithdraw_Date() {
		return withdraw_Date;
	}

	public void setWithdraw_Date(String withdraw_Date) {
		this.withdraw_Date = withdraw_Date;
	}

	public String getWithdraw_Flag() {
		return withdraw_Flag;
	}

	public void setWithdraw_Flag(String withdraw_Flag) {
		this.withdraw_Flag = withdraw_Flag;
	}

	public String getWithdraw_Memo() {
		return withdraw_Memo;
	}

	public void setWithdraw_Memo(String withdraw_Memo) {
		this.withdraw_Memo = withdraw_Memo;
	}
}
