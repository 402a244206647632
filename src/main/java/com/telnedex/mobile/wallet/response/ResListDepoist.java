/*
 * Holds DepoistInfo records in one list field; the getter and setter pass the same list reference
 * and make no copy.
 */
package com.telnedex.mobile.wallet.response;

import com.telnedex.wallet.api.DepoistInfo;

import java.io.Serializable;
import java.util.List;

public class ResListDepoist implements Serializable {

	private List<DepoistInfo> ownerDepoist;

	public List<DepoistInfo> getOwnerDepoist() {
		return ownerDepoist;
	}

	public void setOwnerDepoist(List<DepoistInfo> ownerDepoist) {
		this.ownerDepoist = ownerDepoist;
	}

}
