package com.telnedex.mobile.image;

import com.telnedex.common.ApiException;
import com.telnedex.common.gateway.Req;

/**
 * Request handlers for images; each takes a gateway request and returns the response object.
 */
public interface ImageMgr {

	public Object procReqAddImage(Req req) throws ApiException;

	public Object procReqQueryImgs(Req req) throws ApiException;
}
