/*
 * Carries the result of an insure call as a bean: order number and status, payment numbers and
 * amounts for the BI and CI sides, a fee record, and a sign-stage flag with its URL. Each setter
 * stores its argument as given and each getter returns it, with no validation and no derived
 * values.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Answer of the insurer platform's insure service.
 */
public class ResInsure implements Serializable {

	/**
	 * The flag and the URL are set separately, and nothing here requires the URL to be present for
	 * any flag value.
	 */
	private String applySignStageFlag;
	private String applySignStageUrl;
	private FeeRecord feeRecord;
	private String orderNo;
	private String orderStatus;
	/**
	 * These are Double wrappers, so an absent amount stays null, and unboxing it into a primitive
	 * double throws NullPointerException.
	 */
	private Double paymentAmt;
	private String paymentNoBI;
	private String paymentNoCI;
	private Double sumPremium;

	public String getApplySignStageFlag() {
		return applySignStageFlag;
	}

	public void setApplySignStageFlag(String applySignStageFlag) {
		this.applySignStageFlag = applySignStageFlag;
	}

	public String getApplySignStageUrl() {
		return applySignStageUrl;
	}

	public void setApplySignStageUrl(String applySignStageUrl) {
		this.applySignStageUrl = applySignStageUrl;
	}

	public FeeRecord getFeeRecord() {
		return feeRecord;
	}

	public void setFeeRecord(FeeRecord feeRecord) {
		this.feeRecord = feeRecord;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public Double getPaymentAmt() {
		return paymentAmt;
	}

	public void setPaymentAmt(Double paymentAmt) {
		this.paymentAmt = paymentAmt;
	}

	public String getPaymentNoBI() {
		return paymentNoBI;
	}

	public void setPaymentNoBI(String paymentNoBI) {
		this.paymentNoBI = paymentNoBI;
	}

	public String getPaymentNoCI() {
		return paymentNoCI;
	}

	public void setPaymentNoCI(String paymentNoCI) {
		this.paymentNoCI = paymentNoCI;
	}

	public Double getSumPremium() {
		return sumPremium;
	}

	public void setSumPremium(Double sumPremium) {
		this.sumPremium = sumPremium;
	}
}
