/*
 * Wraps a list of ReqLineLand items from the payment request package as its only field,
 * batchGoldCalculationDtos; the list is stored and returned by reference, not copied.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;
import com.telnedex.mobile.payment.request.ReqLineLand;

import java.io.Serializable;
import java.util.List;

/**
 * Request parameters of the OrderBatchWallet call.
 */
public class ReqOrderBatchWallet extends Parameter implements Serializable {

	private List<ReqLineLand> batchGoldCalculationDtos;

	public List<ReqLineLand> getBatchGoldCalculationDtos() {
		return batchGoldCalculationDtos;
	}

	public void setBatchGoldCalculationDtos(List<ReqLineLand> batchGoldCalculationDtos) {
		this.batchGoldCalculationDtos = batchGoldCalculationDtos;
	}
}
