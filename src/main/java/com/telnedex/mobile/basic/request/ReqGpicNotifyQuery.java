package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Parameters of the GpicNotifyQuery command. Sent as JSON to the insurer platform's gpicNotifyQuery service.
 */
public class ReqGpicNotifyQuery extends Parameter implements Serializable {

	private String quoteNo;

	public String getQuoteNo() {
		return quoteNo;
	}

	public void setQuoteNo(String quoteNo) {
		this.quoteNo = quoteNo;
	}
}
