package com.telnedex.mobile.account;

import com.telnedex.common.ApiException;
import com.telnedex.common.gateway.Req;

/**
 * Request handlers for my vehicles and quotations; each takes a gateway request and returns the response object.
 */
public interface QuotationMgr {

	public Object procReqListMyVehicle(Req req) throws ApiException;

	public Object procReqListLatestQuotationItem(Req req) throws ApiException;

	public Object procReqListMyQuotaion(Req req) throws ApiException;

	public Object procReqSaveVehicle(Req req) throws ApiException;

	public Object procReqUpdQuotaionNum(Req req) throws ApiException;

	public Object procReqSaveQuotaionItem(Req req) throws ApiException;

	public Object procReqDelVehicle(Req req) throws ApiException;

	public Object procReqListQuotationItem(Req req) throws ApiException;
}
