/*
 * Fieldless Serializable class whose only member is its serialVersionUID.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 订单状态数量统计
 */
public class StatesCount implements Serializable {

	private static final long serialVersionUID = 1L;

}
