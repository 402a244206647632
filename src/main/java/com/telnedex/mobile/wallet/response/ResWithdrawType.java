/*
 * Describes one entry of the ResListWithdrawType list through three String fields, name, type and
 * bigtype, each null until set and never checked.
 */
package com.telnedex.mobile.wallet.response;

import java.io.Serializable;

public class ResWithdrawType implements Serializable {

	private String name;
	private String type;
	private String bigtype;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBigtype() {
		return bigtype;
	}

	public void setBigtype(String bigtype) {
		this.bigtype = bigtype;
	}

}
