package com.telnedex.account.api;

import java.io.Serializable;

/**
 * 我的报价单
 */
public class MyQuotationInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer parter_num;

	public Integer getParter_num() {
		return parter_num;
	}

	public void setParter_num(Integer parter_num) {
		this.parter_num = parter_num;
	}
}
