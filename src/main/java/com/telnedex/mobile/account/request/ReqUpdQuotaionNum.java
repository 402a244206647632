/*
 * Request bean pairing a quotation_no with a parter_num count, both stored unchanged.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqUpdQuotaionNum extends Parameter implements Serializable {

	/**
	 * Boxed Integer, so an absent count is null rather than 0; there is no range check.
	 */
	private Integer parter_num;
	private String quotation_no;

	public Integer getParter_num() {
		return parter_num;
	}

	public void setParter_num(Integer parter_num) {
		this.parter_num = parter_num;
	}

	public String getQuotation_no() {
		return quotation_no;
	}

	public void setQuotation_no(String quotation_no) {
		this.quotation_no = quotation_no;
	}

}
