/*
 * Carries the payment facts for confirming an insurance order: order number, payment time and
 * type, merchant id, card serial number and car type. All six are Strings with plain accessors, so
 * payTime is not parsed and its date format is left entirely to the caller.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Sent as JSON to the insurer platform's insureConfirm service.
 */
public class ReqLand extends Parameter implements Serializable {

	private String cardSerialNo;
	/**
	 * The field is cartype in lower case, so its accessors are getCartype and setCartype.
	 */
	private String cartype;
	private String mchId;
	private String orderNo;
	private String payTime;
	private String payType;

	public String getCardSerialNo() {
		return cardSerialNo;
	}

	public void setCardSerialNo(String cardSerialNo) {
		this.cardSerialNo = cardSerialNo;
	}

	public String getCartype() {
		return cartype;
	}

	public void setCartype(String cartype) {
		this.cartype = cartype;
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

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}
}
