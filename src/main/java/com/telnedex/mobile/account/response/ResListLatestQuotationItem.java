/*
 * Serializable answer holding MyQuotationItemInfo entries, the same element type
 * ResListQuotationItem holds under liQuotationItemInfos; the list here is kept by reference.
 */
package com.telnedex.mobile.account.response;

import com.telnedex.account.api.MyQuotationItemInfo;

import java.io.Serializable;
import java.util.List;

public class ResListLatestQuotationItem implements Serializable {

	private List<MyQuotationItemInfo> listItemInfos;

	public List<MyQuotationItemInfo> getListItemInfos() {
		return listItemInfos;
	}

	public void setListItemInfos(List<MyQuotationItemInfo> listItemInfos) {
		this.listItemInfos = listItemInfos;
	}

}
