/*
 * Serializable type declaring no fields, so its instances carry no data.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 对账明细
 */
public class DepositExtInfo implements Serializable {

	private static final long serialVersionUID = 1L;

}
