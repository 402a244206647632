package com.telnedex.group.api;

import com.telnedex.common.ApiException;

import java.util.List;

/**
 * 团队管理(运营端)接口
 */
public interface GroupMgrWeb {

	/** 重算账号及上级在指定周、月、年的业绩统计 **/
	void setPerformanceSta(String account, String parent, String weekDate, String monthDate, String yearDate, List<Integer> list) throws ApiException;
}
