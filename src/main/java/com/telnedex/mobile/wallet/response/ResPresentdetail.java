/*
 * Response holding a list of PresentdetailInfo entries. Unlike its sibling responses it is not
 * Serializable, and the setter stores the given list itself rather than a copy.
 */
package com.telnedex.mobile.wallet.response;

import com.telnedex.wallet.api.PresentdetailInfo;

import java.util.List;

public class ResPresentdetail {
    
	private List<PresentdetailInfo> presentdetailInfos;
	
	public List<PresentdetailInfo> getPresentdetailInfos() {
		return presentdetailInfos;
	}

	public void setPresentdetailInfos(List<PresentdetailInfo> presentdetailInfos) {
		this.presentdetailInfos = presentdetailInfos;
	}
	
}
