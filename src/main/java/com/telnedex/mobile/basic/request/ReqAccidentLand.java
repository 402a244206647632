/*
 * Adds three string fields to Parameter, cardSerialNo, mchId and orderNo; setters store them
 * without checks and getters return them, null until set.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Sent as JSON to the insurer platform's nocarUnder service.
 */
public class ReqAccidentLand extends Parameter implements Serializable {

	private String cardSerialNo;
	/**
	 * No format check is made, so any value the caller sets is kept as is.
	 */
	private String mchId;
	private String orderNo;

	public String getCardSerialNo() {
		return cardSerialNo;
	}

	public void setCardSerialNo(String cardSerialNo) {
		this.cardSerialNo = cardSerialNo;
	}

	public String getMchId() {
		return mchId;
	}

	public void setMchId(String mchId) {
		this.mchId = mchId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
}
