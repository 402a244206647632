/*
 * Serializable record of one check result: account, order id, a Date for when it was checked, and
 * three text fields for check type, type and reason, all stored unchanged.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;
import java.util.Date;

/**
 * 提现校验结果
 */
public class WithdrawCheckMessageInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String account;
	/**
	 * Mutable java.util.Date kept by reference, so changing the Date passed in or returned changes
	 * this record's check time.
	 */
	private Date checkDate;
	/**
	 * Check type and type are separate free-text fields; nothing here limits either to a fixed set
	 * of values.
	 */
	private String checkType;
	private String orderid;
	private String reason;
	private String type;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public Date getCheckDate() {
		return checkDate;
	}

	public void setCheckDate(Date checkDate) {
		this.checkDate = checkDate;
	}

	public String getCheckType() {
		return checkType;
	}

	public void setCheckType(String checkType) {
		this.checkType = checkType;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
