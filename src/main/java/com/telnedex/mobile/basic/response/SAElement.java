/*
 * Holds one OptionExt list, stored and returned by reference and null until set, so readers must
 * handle a missing list.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of ResSpecialAgreement.elementList.
 */
public class SAElement implements Serializable {

	private List<OptionExt> optionList;

	public List<OptionExt> getOptionList() {
		return optionList;
	}

	public void setOptionList(List<OptionExt> optionList) {
		this.optionList = optionList;
	}
}
