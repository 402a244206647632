/*
 * Holds one Integer credit value for a response; it stays null until set, and unboxing a null
 * throws NullPointerException.
 */
package com.telnedex.mobile.wallet.response;

import java.io.Serializable;

public class ResGetCredit implements Serializable {

	private Integer credit;

	public Integer getCredit() {
		return credit;
	}

	public void setCredit(Integer credit) {
		this.credit = credit;
	}

}
