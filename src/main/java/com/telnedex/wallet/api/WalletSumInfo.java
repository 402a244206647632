/*
 * Serializable statistics class with only its serialization version declared.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 推荐人返现资金统计
 */
public class WalletSumInfo implements Serializable {

	private static final long serialVersionUID = 1L;

}
