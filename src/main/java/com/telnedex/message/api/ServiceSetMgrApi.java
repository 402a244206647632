package com.telnedex.message.api;

import com.telnedex.common.ApiException;

import java.util.List;

/**
 * 服务设置接口
 */
public interface ServiceSetMgrApi {

	/** 按合作方、省、市及应用查询理赔设置 **/
	List<ServiceSetInfo> findClaimsSetInfo(String partner, String province, String city, String appid) throws ApiException;
}
