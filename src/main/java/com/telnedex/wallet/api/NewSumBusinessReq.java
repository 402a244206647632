/*
 * Serializable class that declares no fields, so it holds no state.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 月收款台帐(new)查询条件
 */
public class NewSumBusinessReq implements Serializable {

	private static final long serialVersionUID = 1L;

}
