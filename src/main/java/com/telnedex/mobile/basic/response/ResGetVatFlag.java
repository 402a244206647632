/*
 * Holds one flag string; the setter stores any value, null included, and the getter returns it
 * unchanged.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Answer of the insurer platform's getVatFlag service.
 */
public class ResGetVatFlag implements Serializable {

	private String permiumTaxFlag;

	public String getPermiumTaxFlag() {
		return permiumTaxFlag;
	}

	public void setPermiumTaxFlag(String permiumTaxFlag) {
		this.permiumTaxFlag = permiumTaxFlag;
	}
}
