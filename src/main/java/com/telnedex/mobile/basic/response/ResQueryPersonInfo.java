/*
 * Wraps one list of ItemInfo entries; the setter keeps the given reference, and null passes
 * through unchanged.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the insurer platform's queryPersonInfo service.
 */
public class ResQueryPersonInfo implements Serializable {

	private List<ItemInfo> itemInfoList;

	public List<ItemInfo> getItemInfoList() {
		return itemInfoList;
	}

	public void setItemInfoList(List<ItemInfo> itemInfoList) {
		this.itemInfoList = itemInfoList;
	}
}
