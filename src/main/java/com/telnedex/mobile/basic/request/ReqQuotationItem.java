/*
 * Wraps only a quote number in a Serializable bean that extends Parameter; the value is null until
 * setQuoteNo is called.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqQuotationItem extends Parameter implements Serializable {
	private String quoteNo;// 报价单号

	public String getQuoteNo() {
		return quoteNo;
	}

	public void setQuoteNo(String quoteNo) {
		this.quoteNo = quoteNo;
	}

}
