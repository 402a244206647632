/*
 * Serializable holder of a single Double fee value, which reads as null until set and is stored
 * unchanged.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 提现手续费配置
 */
public class WithdrawFeeConfigInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Double withdrawFee;

	public Double getWithdrawFee() {
		return withdrawFee;
	}

	public void setWithdrawFee(Double withdrawFee) {
		this.withdrawFee = withdrawFee;
	}
}
