package com.telnedex.mobile.activity;

import com.telnedex.common.ApiException;
import com.telnedex.common.gateway.Req;

/**
 * Request handlers for activities; each takes a gateway request and returns the response object.
 */
public interface ActivityMgr {
	/**
	 * 获取活动列表
	 * @param req
	 * @return
	 * @throws ApiException
	 */
	public Object procReqListActivity(Req req) throws ApiException;
	
	/**
	 * 获取活动服务配置信息
	 * @param req
	 * @return
	 * @throws ApiException
	 */
	public Object procReqActivityService(Req req) throws ApiException;
}
