/*
 * Wraps a list of DepoistStaInfo totals so that one serializable object can return all of them
 * through a plain getter and setter pair.
 */
package com.telnedex.mobile.wallet.request;

import com.telnedex.wallet.api.DepoistStaInfo;

import java.io.Serializable;
import java.util.List;

public class ResDepoistSta implements Serializable {

	private List<DepoistStaInfo> depoistStaInfos;

	public List<DepoistStaInfo> getDepoistStaInfos() {
		return depoistStaInfos;
	}

	public void setDepoistStaInfos(List<DepoistStaInfo> depoistStaInfos) {
		this.depoistStaInfos = depoistStaInfos;
	}

}
