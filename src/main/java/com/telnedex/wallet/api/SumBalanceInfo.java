/*
 * Fieldless Serializable type; its single member is the serialization version.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 入账数据
 */
public class SumBalanceInfo implements Serializable {

	private static final long serialVersionUID = 1L;

}
