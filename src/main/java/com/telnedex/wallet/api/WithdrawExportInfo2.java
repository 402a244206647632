/*
 * Fieldless Serializable report type with just a version constant.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 每日提现报表行
 */
public class WithdrawExportInfo2 implements Serializable {

	private static final long serialVersionUID = 1L;

}
