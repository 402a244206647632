package com.telnedex.account.api;

import java.io.Serializable;

/**
 * 银行类型
 */
public class BankTypeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

}
