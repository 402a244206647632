/*
 * Serializable class with no fields beyond its version constant.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 提现汇总
 */
public class SumWithdraw implements Serializable {

	private static final long serialVersionUID = 1L;

}
