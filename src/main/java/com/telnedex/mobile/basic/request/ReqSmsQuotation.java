/*
 * Wraps a list of SmsQuotation entries as its only field; the setter keeps the caller's list
 * itself, so later changes to that list show up here.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;
import java.util.List;

/**
 * Request parameters of the SmsQuotation call.
 */
public class ReqSmsQuotation extends Parameter implements Serializable {

	private List<SmsQuotation> smsQuotations;

	public List<SmsQuotation> getSmsQuotations() {
		return smsQuotations;
	}

	public void setSmsQuotations(List<SmsQuotation> smsQuotations) {
		this.smsQuotations = smsQuotations;
	}
}
