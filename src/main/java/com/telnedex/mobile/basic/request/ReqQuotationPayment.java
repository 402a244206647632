/*
 * Has the same shape as ReqQuotationItem: a Serializable Parameter subclass that holds only a
 * quote number, null until set.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqQuotationPayment extends Parameter implements Serializable {
	private String quoteNo;// 报价单号

	public String getQuoteNo() {
		return quoteNo;
	}

	public void setQuoteNo(String quoteNo) {
		this.quoteNo = quoteNo;
	}

}
