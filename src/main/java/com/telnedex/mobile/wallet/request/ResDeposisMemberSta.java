/*
 * Wraps a list of DeposisMemberStaInfo rows, one per member, in a serializable holder. The getter
 * returns the stored list itself, so a caller's edits to it change this object.
 */
package com.telnedex.mobile.wallet.request;

import com.telnedex.wallet.api.DeposisMemberStaInfo;

import java.io.Serializable;
import java.util.List;

public class ResDeposisMemberSta implements Serializable {

	private List<DeposisMemberStaInfo> deposisMemberStaInfos;

	public List<DeposisMemberStaInfo> getDeposisMemberStaInfos() {
		return deposisMemberStaInfos;
	}

	public void setDeposisMemberStaInfos(List<DeposisMemberStaInfo> deposisMemberStaInfos) {
		this.deposisMemberStaInfos = deposisMemberStaInfos;
	}

}
