/*
 * Holds one quotaion_no string; its accessor is getQuotaion_no, whereas ReqSaveQuotaionItem and
 * ReqUpdQuotaionNum use getQuotation_no.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqListQuotationItem extends Parameter implements Serializable {

	private String quotaion_no;

	public String getQuotaion_no() {
		return quotaion_no;
	}

	public void setQuotaion_no(String quotaion_no) {
		this.quotaion_no = quotaion_no;
	}

}
