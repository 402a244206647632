/*
 * Payment methods passed to createQrCode; renaming a constant changes its name() value.
 */
package com.telnedex.payment.api;

/**
 * 支付方式
 */
public enum PaymentType {
	Alipay, Wechart, unionpay, urlPay, eBao, sms, taibaoPay
}
