/*
 * Serializable query class with no fields apart from serialVersionUID.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 提现查询条件
 */
public class WithdrawReq implements Serializable {

	private static final long serialVersionUID = 1L;

}
