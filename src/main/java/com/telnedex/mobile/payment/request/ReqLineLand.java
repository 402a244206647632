/*
 * Request parameters naming an order and its status, together with SMS fields and a source code,
 * all strings; as a Parameter subtype it can go wherever a Parameter is expected.
 */
package com.telnedex.mobile.payment.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqLineLand extends Parameter implements Serializable {

	/**
	 * Each value is stored unchanged, and the SMS flag and message are independent, so nothing
	 * ties setting one to the other.
	 */
	private String orderNo;
	private String orderStatus;
	private String smsFlag;
	private String smsMsg;
	private String sourceCode;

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

	public String getSmsFlag() {
		return smsFlag;
	}

	public void setSmsFlag(String smsFlag) {
		this.smsFlag = smsFlag;
	}

	public String getSmsMsg() {
		return smsMsg;
	}

	public void setSmsMsg(String smsMsg) {
		this.smsMsg = smsMsg;
	}

	public String getSourceCode() {
		return sourceCode;
	}

	public void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
	}

}
