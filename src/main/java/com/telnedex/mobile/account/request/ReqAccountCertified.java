/*
 * Request bean for the certification call: one AccountCertInfo reference held in a serializable
 * Parameter subclass, stored as given without copying and null until set.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.account.api.AccountCertInfo;
import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 资格认证：请求参数（证书的姓名、证件号、编号、有效期与所属公司、运营中心）
 */
public class ReqAccountCertified extends Parameter implements Serializable {

	private AccountCertInfo certInfo;

	public AccountCertInfo getCertInfo() {
		return certInfo;
	}

	public void setCertInfo(AccountCertInfo certInfo) {
		this.certInfo = certInfo;
	}

}
