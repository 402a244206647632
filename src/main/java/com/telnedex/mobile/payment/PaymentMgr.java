/*
 * Declares a single payment operation that takes a gateway Req.
 */
package com.telnedex.mobile.payment;

import com.telnedex.common.gateway.Req;

public interface PaymentMgr {
	public Object procReqPayQRCode(Req req) throws Exception;
}
