/*
 * Declares a serializable type that holds no fields and no behaviour.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 退款记录
 */
public class BackPaymentRecordInfo implements Serializable {

	private static final long serialVersionUID = 1L;

}
