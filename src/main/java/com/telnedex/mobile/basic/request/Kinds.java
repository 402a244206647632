/*
 * Identifies one kind by a single code string, stored and returned as is, null until set.
 */
package com.telnedex.mobile.basic.request;

import java.io.Serializable;

/**
 * One entry of ReqQuotation.kindList.
 */
public class Kinds implements Serializable {

	private String kindCode;

	public String getKindCode() {
		return kindCode;
	}

	public void setKindCode(String kindCode) {
		this.kindCode = kindCode;
	}
}
