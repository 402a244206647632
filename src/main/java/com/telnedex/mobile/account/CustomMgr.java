/*
 * Declares the customer, tag and alert request handlers implemented by CustomMgrImpl. Each takes a
 * gateway Req and returns an untyped Object or throws ApiException; the abstract modifiers are
 * implicit for an interface and change nothing.
 */
package com.telnedex.mobile.account;

import com.telnedex.common.ApiException;
import com.telnedex.common.gateway.Req;

public abstract interface CustomMgr
{
  public abstract Object procReqGetSumCustom(Req req)
    throws ApiException;

  public abstract Object procReqListCustom(Req req)
    throws ApiException;

  public abstract Object procReqAddTags(Req req)
    throws ApiException;

  public abstract Object procReqDelTags(Req req)
    throws ApiException;

  public abstract Object procReqAddAlert(Req req)
    throws ApiException;

  public abstract Object procReqDelAlert(Req req)
    throws ApiException;

  public abstract Object procReqGetTags(Req req)
    throws ApiException;

  public abstract Object procReqListAlert(Req req)
    throws ApiException;

  public abstract Object procReqDelCustom(Req req)
    throws ApiException;
}
