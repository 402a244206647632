/*
 * Wraps one list of Kind entries, stored and returned by reference without copying, so null stays
 * null.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the insurer platform's queryPackageKind service.
 */
public class ResKindProject implements Serializable {

	private List<Kind> kindList;

	public List<Kind> getKindList() {
		return kindList;
	}

	public void setKindList(List<Kind> kindList) {
		this.kindList = kindList;
	}
}
