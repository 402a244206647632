/*
 * Serializable type with no fields, so every instance carries the same empty state.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 对账明细分页查询条件
 */
public class DepoistReq implements Serializable {

	private static final long serialVersionUID = 1L;

}
