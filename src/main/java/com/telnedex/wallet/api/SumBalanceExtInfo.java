/*
 * Serializable class with no data fields, only a fixed serialization id.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 入账数据统计附加说明
 */
public class SumBalanceExtInfo implements Serializable {

	private static final long serialVersionUID = 1L;

}
