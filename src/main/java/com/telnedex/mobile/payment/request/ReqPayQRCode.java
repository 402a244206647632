/*
 * Gathers the inputs for starting a payment on an order (area, partner, a flag, the SMS address
 * and the payment type) as a gateway Parameter subtype with plain accessors.
 */
package com.telnedex.mobile.payment.request;

import com.telnedex.common.gateway.Parameter;
import com.telnedex.payment.api.PaymentType;

import java.io.Serializable;

/**
 * 发起移动支付：请求参数
 */
public class ReqPayQRCode extends Parameter implements Serializable {

	private String areaCode;
	private String flag;
	private String orderNo;
	private String partnerCode;
	/**
	 * The payment type is a typed PaymentType value rather than text, so callers must map any
	 * incoming string to that type before setting it.
	 */
	private PaymentType payType;
	private String smsAddress;

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getPartnerCode() {
		return partnerCode;
	}

	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}

	public PaymentType getPayType() {
		return payType;
	}

	public void setPayType(PaymentType payType) {
		this.payType = payType;
	}

	public String getSmsAddress() {
		return smsAddress;
	}

	public void setSmsAddress(String smsAddress) {
		this.smsAddress = smsAddress;
	}

}
