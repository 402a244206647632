/*
 * Declares a serializable class that has no fields or methods.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 返点失败记录
 */
public class DepositFaileInfo implements Serializable {

	private static final long serialVersionUID = 1L;

}
