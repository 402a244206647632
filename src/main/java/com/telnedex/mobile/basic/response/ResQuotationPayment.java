/*
 * Wraps a single rule-expense total as a String that is null until set, so callers must parse it
 * before doing arithmetic.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Answer of the insurer platform's getRuleExpenseInfo service.
 */
public class ResQuotationPayment implements Serializable {

	private String sumRuleExpense;

	public String getSumRuleExpense() {
		return sumRuleExpense;
	}

	public void setSumRuleExpense(String sumRuleExpense) {
		this.sumRuleExpense = sumRuleExpense;
	}
}
