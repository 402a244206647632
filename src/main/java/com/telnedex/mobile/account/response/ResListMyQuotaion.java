/*
 * Serializable answer holding a List of MyQuotationInfo; the setter stores the reference, so no
 * copy guards it from later edits.
 */
package com.telnedex.mobile.account.response;

import com.telnedex.account.api.MyQuotationInfo;

import java.io.Serializable;
import java.util.List;

public class ResListMyQuotaion implements Serializable {

	private List<MyQuotationInfo> quotationInfos;

	public List<MyQuotationInfo> getQuotationInfos() {
		return quotationInfos;
	}

	public void setQuotationInfos(List<MyQuotationInfo> quotationInfos) {
		this.quotationInfos = quotationInfos;
	}

}
