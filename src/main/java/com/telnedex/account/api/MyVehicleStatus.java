/*
 * Three states; ordinals 0, 1 and 2 follow the declared order.
 */
package com.telnedex.account.api;

/**
 * 我的车辆状态：未报价、已报价、已支付
 */
public enum MyVehicleStatus {
	Nobid, Quotation, Paid
}
