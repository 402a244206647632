/*
 * Response bean for certification holding certId and certStatus as plain Strings; certStatus is
 * free text here rather than an enum.
 */
package com.telnedex.mobile.account.response;

import java.io.Serializable;

/**
 * 资格认证应答
 */
public class ResAccountCertified implements Serializable {

	private String certId;
	private String certStatus;

	public String getCertId() {
		return certId;
	}

	public void setCertId(String certId) {
		this.certId = certId;
	}

	public String getCertStatus() {
		return certStatus;
	}

	public void setCertStatus(String certStatus) {
		this.certStatus = certStatus;
	}

}
