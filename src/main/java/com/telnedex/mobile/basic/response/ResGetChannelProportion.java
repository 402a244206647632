/*
 * Wraps a list of Proportion, a type shared with the request package. The getter returns the
 * stored list, which is null until set.
 */
package com.telnedex.mobile.basic.response;

import com.telnedex.mobile.basic.request.Proportion;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the insurer platform's getChannelProportion service.
 */
public class ResGetChannelProportion implements Serializable {

	private List<Proportion> proportionList;

	public List<Proportion> getProportionList() {
		return proportionList;
	}

	public void setProportionList(List<Proportion> proportionList) {
		this.proportionList = proportionList;
	}
}
