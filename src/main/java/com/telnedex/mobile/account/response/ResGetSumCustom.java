/*
 * Serializable answer wrapping a single MyCustomInfo; the reference passed to the setter is what
 * the getter returns.
 */
package com.telnedex.mobile.account.response;

import com.telnedex.account.api.MyCustomInfo;

import java.io.Serializable;

public class ResGetSumCustom implements Serializable {

	private MyCustomInfo myCustomInfo;

	public MyCustomInfo getMyCustomInfo() {
		return myCustomInfo;
	}

	public void setMyCustomInfo(MyCustomInfo myCustomInfo) {
		this.myCustomInfo = myCustomInfo;
	}

}
