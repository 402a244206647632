package com.telnedex.mobile.account;

import com.telnedex.common.ApiException;
import com.telnedex.common.gateway.Req;

public abstract interface CustomMgr
{
  public abstract Object procReqGetSumCustom(Req paramReq)
    throws ApiException;

  public abstract Object procReqListCustom(Req paramReq)
    throws ApiException;

  public abstract Object procReqAddTags(Req paramReq)
    throws ApiException;

  public abstract Object procReqDelTags(Req paramReq)
    throws ApiException;

  public abstract Object procReqAddAlert(Req paramReq)
    throws ApiException;

  public abstract Object procReqDelAlert(Req paramReq)
    throws ApiException;

  public abstract Object procReqGetTags(Req paramReq)
    throws ApiException;

  public abstract Object procReqListAlert(Req paramReq)
    throws ApiException;

  public abstract Object procReqDelCustom(Req paramReq)
    throws ApiException;
}
