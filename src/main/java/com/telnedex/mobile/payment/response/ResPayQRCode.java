/*
 * Holds the values returned for a started payment: a pay URL and a second URL, plus appId, nonce,
 * package, signature, sign type and timestamp, each a string with plain accessors.
 */
package com.telnedex.mobile.payment.response;

import java.io.Serializable;

/**
 * 发起移动支付：应答
 */
public class ResPayQRCode implements Serializable {

	private String payUrl;
	private String reallyUrl;
	private String appId;
	private String nonceStr;
	/**
	 * Named package_cn because package is a reserved word in Java; the accessors keep that name,
	 * so anything that maps properties by name sees package_cn.
	 */
	private String package_cn;
	private String paySign;
	private String signType;
	/**
	 * Timestamp and nonce are kept as text exactly as set, and no conversion happens here.
	 */
	private String timeStamp;

	public String getPayUrl() {
		return payUrl;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	public String getReallyUrl() {
		return reallyUrl;
	}

	public void setReallyUrl(String reallyUrl) {
		this.reallyUrl = reallyUrl;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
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
