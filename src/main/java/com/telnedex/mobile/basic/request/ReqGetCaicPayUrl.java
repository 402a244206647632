/*
 * Gathers the order and payment details needed to obtain a payment URL: order number, fee, source
 * and type, payment number and way, plus issue, region and partner identifiers. All ten fields are
 * Strings with plain accessors, so nothing is validated, parsed or defaulted, and unset values
 * stay null.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Parameters of the GetCaicPayUrl command. Sent as JSON to the insurer platform's getCaicPayUrl service.
 */
public class ReqGetCaicPayUrl extends Parameter implements Serializable {

	private String issueCode;
	/**
	 * The order fee is a String, so an amount goes out in whatever text form the caller builds; no
	 * rounding or number check happens here.
	 */
	private String orderFee;
	private String orderNo;
	private String orderSource;
	private String orderType;
	/**
	 * parterId and partnerCode are separate fields with separate accessors; setting one does not
	 * fill the other.
	 */
	private String parterId;
	private String partnerCode;
	private String paymentNo;
	private String paymentWay;
	private String regionCode;

	public String getIssueCode() {
		return issueCode;
	}

	public void setIssueCode(String issueCode) {
		this.issueCode = issueCode;
	}

	public String getOrderFee() {
		return orderFee;
	}

	public void setOrderFee(String orderFee) {
		this.orderFee = orderFee;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderSource() {
		return orderSource;
	}

	public void setOrderSource(String orderSource) {
		this.orderSource = orderSource;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getParterId() {
		return parterId;
	}

	public void setParterId(String parterId) {
		this.parterId = parterId;
	}

	public String getPartnerCode() {
		return partnerCode;
	}

	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}

	public String getPaymentNo() {
		return paymentNo;
	}

	public void setPaymentNo(String paymentNo) {
		this.paymentNo = paymentNo;
	}

	public String getPaymentWay() {
		return paymentWay;
	}

	public void setPaymentWay(String paymentWay) {
		this.paymentWay = paymentWay;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}
}
