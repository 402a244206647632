/*
 * Serializable type with no fields; every instance serializes as empty state.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 保证金操作查询条件
 */
public class GoldHandleReq implements Serializable {

	private static final long serialVersionUID = 1L;

}
