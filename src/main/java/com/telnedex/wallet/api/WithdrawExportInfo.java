/*
 * Serializable export class that declares only its serialization id.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 提现导出数据
 */
public class WithdrawExportInfo implements Serializable {

	private static final long serialVersionUID = 1L;

}
