/*
 * Serializable query-condition class holding only its serialization version constant.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 对账分页查询条件
 */
public class ReconciliationReq implements Serializable {

	private static final long serialVersionUID = 1L;

}
