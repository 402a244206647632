package com.telnedex.SsoMgrApi;

import com.telnedex.common.ApiException;

/**
 * 单点登录接口
 */
public interface SsoMgrApi {

	/** 按票据查询票据信息 **/
	TicketInfo gettTicketInfo(String ticket) throws ApiException;
}
