/*
 * Lookup contract that returns the app settings for an AppSetReq, or fails with ApiException.
 */
package com.telnedex.message.api;

import com.telnedex.common.ApiException;

/**
 * 应用设置接口
 */
public interface AppSetMgrApi {

	AppSetInfo findAppSet(AppSetReq appSetReq) throws ApiException;
}
