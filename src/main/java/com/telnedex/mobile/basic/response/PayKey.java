/*
 * Holds nine strings: six numbered common fields, plus a merchant id, a pay code and a pay name
 * that match Pay by name and type. PayKey does not extend Pay, so the three shared fields are
 * declared again here, and a PayKey cannot be passed where a Pay is expected.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Read from the insurer platform's getDbPartnerPay service.
 */
public class PayKey implements Serializable {

	/**
	 * Nothing in this class gives the six numbered fields separate roles. Each is a plain string
	 * with its own getter and setter and is null until set.
	 */
	private String commonField1;
	private String commonField2;
	private String commonField3;
	private String commonField4;
	private String commonField5;
	private String commonField6;
	/**
	 * Has the same name and type as Pay.merchantId, as do payCode and payName below; keep the two
	 * classes in step if either changes.
	 */
	private String merchantId;
	private String payCode;
	private String payName;

	public String getCommonField1() {
		return commonField1;
	}

	public void setCommonField1(String commonField1) {
		this.commonField1 = commonField1;
	}

	public String getCommonField2() {
		return commonField2;
	}

	public void setCommonField2(String commonField2) {
		this.commonField2 = commonField2;
	}

	public String getCommonField3() {
		return commonField3;
	}

	public void setCommonField3(String commonField3) {
		this.commonField3 = commonField3;
	}

	public String getCommonField4() {
		return commonField4;
	}

	public void setCommonField4(String commonField4) {
		this.commonField4 = commonField4;
	}

	public String getCommonField5() {
		return commonField5;
	}

	public void setCommonField5(String commonField5) {
		this.commonField5 = commonField5;
	}

	public String getCommonField6() {
		return commonField6;
	}

	public void setCommonField6(String commonField6) {
		this.commonField6 = commonField6;
	}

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
