/*
 * optionList is held as a single String, not a List, and any splitting of it is left to the
 * caller.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * One entry of ResPartnerDifference.elementList, ResShareOrders.elementList.
 */
public class Element implements Serializable {

	private String optionList;

	public String getOptionList() {
		return optionList;
	}

	public void setOptionList(String optionList) {
		this.optionList = optionList;
	}
}
