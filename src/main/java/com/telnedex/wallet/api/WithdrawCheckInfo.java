/*
 * Serializable per-account check record with four Integer figures for surplus, deposit and summed
 * balances; no relation between them is enforced here, so their consistency is up to whoever fills
 * them.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 提现校验：提现与余额
 */
public class WithdrawCheckInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String account;
	/**
	 * Whole numbers only, and null until set; comparing one with a Double figure needs a widening
	 * conversion and a null check first.
	 */
	private Integer bal_reward_surplus;
	private Integer bal_vip_surplus;
	private Integer depamount;
	private Integer sumbalance;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public Integer getBal_reward_surplus() {
		return bal_reward_surplus;
	}

	public void setBal_reward_surplus(Integer bal_reward_surplus) {
		this.bal_reward_surplus = bal_reward_surplus;
	}

	public Integer getBal_vip_surplus() {
		return bal_vip_surplus;
	}

	public void setBal_vip_surplus(Integer bal_vip_surplus) {
		this.bal_vip_surplus = bal_vip_surplus;
	}

	public Integer getDepamount() {
		return depamount;
	}

	public void setDepamount(Integer depamount) {
		this.depamount = depamount;
	}

	public Integer getSumbalance() {
		return sumbalance;
	}

	public void setSumbalance(Integer sumbalance) {
		this.sumbalance = sumbalance;
	}
}
