/*
 * Enum with two withdrawal channels; name() returns each constant exactly as spelled here.
 */
package com.telnedex.wallet.api;

/**
 * 提现方式：银行卡、微信
 */
public enum PayType {
	bank, wechart
}
