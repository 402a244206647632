/*
 * Pairs a list of Element entries with one ResOrderItem; both are stored by reference and start as
 * null, so readers must handle a missing list or item.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;
import java.util.List;

/**
 * Answer payload of the ShareOrders call.
 */
public class ResShareOrders implements Serializable {

	private List<Element> elementList;
	private ResOrderItem resOrderItem;

	public List<Element> getElementList() {
		return elementList;
	}

	public void setElementList(List<Element> elementList) {
		this.elementList = elementList;
	}

	public ResOrderItem getResOrderItem() {
		return resOrderItem;
	}

	public void setResOrderItem(ResOrderItem resOrderItem) {
		this.resOrderItem = resOrderItem;
	}
}
