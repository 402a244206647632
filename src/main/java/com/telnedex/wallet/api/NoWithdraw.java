/*
 * Serializable type with no members besides its version constant.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 新员工未提现数据
 */
public class NoWithdraw implements Serializable {

	private static final long serialVersionUID = 1L;

}
