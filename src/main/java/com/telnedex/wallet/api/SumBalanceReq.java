/*
 * Serializable query class with no fields apart from serialVersionUID.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 入账数据查询条件
 */
public class SumBalanceReq implements Serializable {

	private static final long serialVersionUID = 1L;

}
