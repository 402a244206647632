/*
 * Serializable record of one reconciliation entry: account and order id, old, new and difference
 * amounts as Integers, two Boolean outcome flags, and text for mode, attribute, date, number, type
 * and remarks. Nothing here derives difAmount from the other two amounts; each value is stored
 * exactly as set.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 对账明细
 */
public class ReconciliationInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String account;
	/**
	 * All three amounts are boxed Integers, so unset ones are null, and unboxing them in
	 * arithmetic without a check throws NullPointerException.
	 */
	private Integer difAmount;
	/**
	 * Boxed Boolean read through getIsSame, which JavaBeans naming turns into a property called
	 * isSame; a null flag is neither true nor false.
	 */
	private Boolean isSame;
	private Boolean isSuccess;
	private Integer newAmount;
	private Integer oldAmount;
	private String orderid;
	private String recomMode;
	/**
	 * Attribute, mode and type are free text with no fixed set of values enforced here.
	 */
	private String reconAttri;
	private String reconDate;
	private String reconNo;
	private String reconType;
	private String remarks;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public Integer getDifAmount() {
		return difAmount;
	}

	public void setDifAmount(Integer difAmount) {
		this.difAmount = difAmount;
	}

	public Boolean getIsSame() {
		return isSame;
	}

	public void setIsSame(Boolean isSame) {
		this.isSame = isSame;
	}

	public Boolean getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(Boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public Integer getNewAmount() {
		return newAmount;
	}

	public void setNewAmount(Integer newAmount) {
		this.newAmount = newAmount;
	}

	public Integer getOldAmount() {
		return oldAmount;
	}

	public void setOldAmount(Integer oldAmount) {
		this.oldAmount = oldAmount;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getRecomMode() {
		return recomMode;
	}

	public void setRecomMode(String recomMode) {
		this.recomMode = recomMode;
	}

	public String getReconAttri() {
		return reconAttri;
	}

	public void setReconAttri(String reconAttri) {
		this.reconAttri = reconAttri;
	}

	public String getReconDate() {
		return reconDate;
	}

	public void setReconDate(String reconDate) {
		this.reconDate = reconDate;
	}

	public String getReconNo() {
		return reconNo;
	}

	public void setReconNo(String reconNo) {
		this.reconNo = reconNo;
	}

	public String getReconType() {
		return reconType;
	}

	public void setReconType(String reconType) {
		this.reconType = reconType;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
}
