/*
 * Wraps a list of PresentdetailInfo records.
 */
package com.telnedex.mobile.wallet.response;

import com.telnedex.wallet.api.PresentdetailInfo;

import java.io.Serializable;
import java.util.List;

public class ResMyCredit implements Serializable {

	private List<PresentdetailInfo> sInfos;

	/**
	 * Both accessor names keep the field's lowercase s after get or set; rename the two together
	 * so they still form one property.
	 */
	public List<PresentdetailInfo> getsInfos() {
		return sInfos;
	}

	public void setsInfos(List<PresentdetailInfo> sInfos) {
		this.sInfos = sInfos;
	}

}
