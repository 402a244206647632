/*
 * Wraps one list of Partner entries; the setter keeps the given reference and the getter returns
 * that same list.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the insurer platform's findPartner service.
 */
public class ResPartner implements Serializable {

	private List<Partner> partners;

	public List<Partner> getPartners() {
		return partners;
	}

	public void setPartners(List<Partner> partners) {
		this.partners = partners;
	}
}
