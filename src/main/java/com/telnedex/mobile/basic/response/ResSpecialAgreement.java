/*
 * Wraps the list of SAElement entries; the list is kept by reference and is null, not empty, when
 * it was never set.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the insurer platform's getDbOptionservice.
 */
public class ResSpecialAgreement implements Serializable {

	private List<SAElement> elementList;

	public List<SAElement> getElementList() {
		return elementList;
	}

	public void setElementList(List<SAElement> elementList) {
		this.elementList = elementList;
	}
}
