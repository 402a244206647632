/*
 * Wraps the list of VipAddPayment ranges; the list is stored and returned by reference, and is
 * null rather than empty until set.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the insurer platform's getExpenseProgress service.
 */
public class ResVipAddPayment implements Serializable {

	private List<VipAddPayment> vipAddPayments;

	public List<VipAddPayment> getVipAddPayments() {
		return vipAddPayments;
	}

	public void setVipAddPayments(List<VipAddPayment> vipAddPayments) {
		this.vipAddPayments = vipAddPayments;
	}
}
