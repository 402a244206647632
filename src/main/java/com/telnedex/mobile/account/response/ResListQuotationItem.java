/*
 * Serializable answer holding MyQuotationItemInfo entries, the same element type
 * ResListLatestQuotationItem carries in listItemInfos; the list is kept by reference and is null
 * until set.
 */
package com.telnedex.mobile.account.response;

import com.telnedex.account.api.MyQuotationItemInfo;

import java.io.Serializable;
import java.util.List;

public class ResListQuotationItem implements Serializable {

	private List<MyQuotationItemInfo> liQuotationItemInfos;

	public List<MyQuotationItemInfo> getLiQuotationItemInfos() {
		return liQuotationItemInfos;
	}

	public void setLiQuotationItemInfos(List<MyQuotationItemInfo> liQuotationItemInfos) {
		this.liQuotationItemInfos = liQuotationItemInfos;
	}

}
