/*
 * Serializable query-condition class containing only its serialization id.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 月收款台帐查询条件
 */
public class SumBusinessReq implements Serializable {

	private static final long serialVersionUID = 1L;

}
