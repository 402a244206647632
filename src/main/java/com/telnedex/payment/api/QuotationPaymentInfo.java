/*
 * PaymentMgrApi.createQrCode returns this object to carry what the chosen payment method needs to
 * proceed. Every field is a nullable String with plain accessors, so any field a method leaves
 * unset stays null and readers must allow for that.
 */
package com.telnedex.payment.api;

import java.io.Serializable;

/**
 * 支付下单结果(二维码/支付参数)
 */
public class QuotationPaymentInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appId;
	private String bankurl;
	private String id;
	private String nonceStr;
	/**
	 * The accessors keep the underscore, so the bean property is origal_pay_url; the same holds
	 * for package_cn.
	 */
	private String origal_pay_url;
	private String package_cn;
	/**
	 * Stored exactly as given; this class neither computes nor checks it.
	 */
	private String paySign;
	private String signType;
	/**
	 * Kept as a String, so no numeric range or format is enforced here.
	 */
	private String timeStamp;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getBankurl() {
		return bankurl;
	}

	public void setBankurl(String bankurl) {
		this.bankurl = bankurl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}

	public String getOrigal_pay_url() {
		return origal_pay_url;
	}

	public void setOrigal_pay_url(String origal_pay_url) {
		this.origal_pay_url = origal_pay_url;
	}

	public String getPackage_cn() {
		return package_cn;
	}

	public void setPackage_cn(String package_cn) {
		this.package_cn = package_cn;
	}

	public String getPaySign() {
		return paySign;
	}

	public void setPaySign(String paySign) {
		this.paySign = paySign;
	}

	public String getSignType() {
		return signType;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
}
