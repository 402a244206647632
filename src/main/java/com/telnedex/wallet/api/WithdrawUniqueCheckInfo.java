/*
 * Serializable check record pairing an account, order id and type with an Integer count for those
 * values.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 提现校验：重复记录
 */
public class WithdrawUniqueCheckInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String account;
	/**
	 * Boxed Integer; a null count is not the same as 0 and must be checked before comparing it
	 * with a limit.
	 */
	private Integer count;
	private String orderid;
	private String type;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
