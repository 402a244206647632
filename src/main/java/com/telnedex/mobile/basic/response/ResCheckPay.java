package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Answer of the insurer platform's insureRepeatCheck service.
 */
public class ResCheckPay implements Serializable {

	private Boolean payFlag;

	public Boolean isPayFlag() {
		return payFlag;
	}

	public void setPayFlag(Boolean payFlag) {
		this.payFlag = payFlag;
	}
}
