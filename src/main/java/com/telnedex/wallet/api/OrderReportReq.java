/*
 * Serializable request class with no fields beyond its serialization version.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 订单报表分页查询条件
 */
public class OrderReportReq implements Serializable {

	private static final long serialVersionUID = 1L;

}
