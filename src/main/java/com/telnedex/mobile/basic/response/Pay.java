/*
 * Holds one payment choice as three strings: a merchant id, a pay code and a pay name. Each has a
 * plain getter and setter and stays null until set.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * One entry of ResPayType.payList.
 */
public class Pay implements Serializable {

	private String merchantId;
	private String payCode;
	private String payName;

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getPayCode() {
		return payCode;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public String getPayName() {
		return payName;
	}

	public void setPayName(String payName) {
		this.payName = payName;
	}
}
