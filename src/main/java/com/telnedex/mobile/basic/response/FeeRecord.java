/*
 * Collects the details of one fee as strings behind plain accessors: amounts, codes, a plate
 * number, dates, a payment way and an SMS address.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Held in ResAccidentItem.feeRecord, ResInsure.feeRecord, ResOrderItem.feeRecord.
 */
public class FeeRecord implements Serializable {

	private String checkCode;
	/**
	 * createDate and paymentEndDate are raw strings with no enforced date format. Comparing them
	 * as text orders them correctly only if the sender uses a fixed-width layout.
	 */
	private String createDate;
	/**
	 * Both fee amounts are strings, unlike the Double amounts in CheckData and KindList, so they
	 * must be parsed before any sum or comparison. A blank or non-numeric value is kept as given.
	 */
	private String feeAmount;
	private String feeAmountTax;
	private String payappNo;
	private String paymentEndDate;
	private String paymentWay;
	private String plateNo;
	private String smsAddress;

	public String getCheckCode() {
		return checkCode;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getFeeAmount() {
		return feeAmount;
	}

	public void setFeeAmount(String feeAmount) {
		this.feeAmount = feeAmount;
	}

	public String getFeeAmountTax() {
		return feeAmountTax;
	}

	public void setFeeAmountTax(String feeAmountTax) {
		this.feeAmountTax = feeAmountTax;
	}

	public String getPayappNo() {
		return payappNo;
	}

	public void setPayappNo(String payappNo) {
		this.payappNo = payappNo;
	}

	public String getPaymentEndDate() {
		return paymentEndDate;
	}

	public void setPaymentEndDate(String paymentEndDate) {
		this.paymentEndDate = paymentEndDate;
	}

	public String getPaymentWay() {
		return paymentWay;
	}

	public void setPaymentWay(String paymentWay) {
		this.paymentWay = paymentWay;
	}

	public String getPlateNo() {
		return plateNo;
	}

	public void setPlateNo(String plateNo) {
		this.plateNo = plateNo;
	}

	public String getSmsAddress() {
		return smsAddress;
	}

	public void setSmsAddress(String smsAddress) {
		this.smsAddress = smsAddress;
	}
}
