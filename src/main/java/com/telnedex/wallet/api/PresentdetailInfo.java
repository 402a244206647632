/*
 * Serializable holder for one record of issued credits: a Double amount plus fourteen String
 * fields with bank, order, date, status and flag details. Every field has a plain getter and
 * setter with no checks, so any value may be null until set. Dates and flags stay as raw text, and
 * this class neither parses nor validates them.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 积分(金豆)发放明细
 */
public class PresentdetailInfo implements Serializable {

	/**
	 * Fixed serialization id; changing it makes instances serialized under the old id fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Double, so an unset amount reads as null rather than 0, and unboxing it in arithmetic
	 * without a check throws NullPointerException.
	 */
	private Double amount;
	private String bankAccount;
	private String bankCity;
	private String bankProvince;
	private String bankTypeNum;
	private String descriptiones;
	private String disReason;
	/**
	 * Flags are Strings rather than booleans, so any text or null can be stored, and callers must
	 * compare them as strings.
	 */
	private String effectFlag;
	private String licenseNo;
	private String orderNo;
	/**
	 * Date kept as text; nothing here checks its format, so two records' dates are only comparable
	 * if every writer used the same layout.
	 */
	private String presentdate;
	private String status;
	private String type;
	private String weekday;
	private String withdrawFlag;

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public String getBankCity() {
		return bankCity;
	}

	public void setBankCity(String bankCity) {
		this.bankCity = bankCity;
	}

	public String getBankProvince() {
		return bankProvince;
	}

	public void setBankProvince(String bankProvince) {
		this.bankProvince = bankProvince;
	}

	public String getBankTypeNum() {
		return bankTypeNum;
	}

	public void setBankTypeNum(String bankTypeNum) {
		this.bankTypeNum = bankTypeNum;
	}

	public String getDescriptiones() {
		return descriptiones;
	}

	public void setDescriptiones(String descriptiones) {
		this.descriptiones = descriptiones;
	}

	public String getDisReason() {
		return disReason;
	}

	public void setDisReason(String disReason) {
		this.disReason = disReason;
	}

	public String getEffectFlag() {
		return effectFlag;
	}

	public void setEffectFlag(String effectFlag) {
		this.effectFlag = effectFlag;
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getPresentdate() {
		return presentdate;
	}

	public void setPresentdate(String presentdate) {
		this.presentdate = presentdate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getWeekday() {
		return weekday;
	}

	public void setWeekday(String weekday) {
		this.weekday = weekday;
	}

	public String getWithdrawFlag() {
		return withdrawFlag;
	}

	public void setWithdrawFlag(String withdrawFlag) {
		this.withdrawFlag = withdrawFlag;
	}
}
