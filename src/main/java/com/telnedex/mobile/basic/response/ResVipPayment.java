/*
 * Wraps a list of VipPayment entries, each pairing a risk code with a rate; the list is shared by
 * reference and is null until set.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the insurer platform's getExpenseUnProgress service.
 */
public class ResVipPayment implements Serializable {

	private List<VipPayment> vipPayments;

	public List<VipPayment> getVipPayments() {
		return vipPayments;
	}

	public void setVipPayments(List<VipPayment> vipPayments) {
		this.vipPayments = vipPayments;
	}
}
