/*
 * Serializable per-account check record holding four Double balance figures next to the account,
 * each stored and returned unchanged with no totals or comparisons made here.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 提现校验：订单返点合计
 */
public class WithdrawCheckDepoistInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String account;
	/**
	 * Boxed Doubles: a figure never set reads as null, so summing or comparing these needs a null
	 * check first, and sums carry floating-point rounding.
	 */
	private Double bal_rewardCheck;
	private Double bal_selfCheck;
	private Double bal_sharedCheck;
	private Double bal_vipCheck;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public Double getBal_rewardCheck() {
		return bal_rewardCheck;
	}

	public void setBal_rewardCheck(Double bal_rewardCheck) {
		this.bal_rewardCheck = bal_rewardCheck;
	}

	public Double getBal_selfCheck() {
		return bal_selfCheck;
	}

	public void setBal_selfCheck(Double bal_selfCheck) {
		this.bal_selfCheck = bal_selfCheck;
	}

	public Double getBal_sharedCheck() {
		return bal_sharedCheck;
	}

	public void setBal_sharedCheck(Double bal_sharedCheck) {
		this.bal_sharedCheck = bal_sharedCheck;
	}

	public Double getBal_vipCheck() {
		return bal_vipCheck;
	}

	public void setBal_vipCheck(Double bal_vipCheck) {
		this.bal_vipCheck = bal_vipCheck;
	}
}
