/*
 * Wraps one list of Element entries; the stored reference is returned as is, so a null list stays
 * null.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the insurer platform's getDbElement service.
 */
public class ResPartnerDifference implements Serializable {

	private List<Element> elementList;

	public List<Element> getElementList() {
		return elementList;
	}

	public void setElementList(List<Element> elementList) {
		this.elementList = elementList;
	}
}
