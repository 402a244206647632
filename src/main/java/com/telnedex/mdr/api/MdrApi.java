package com.telnedex.mdr.api;

import com.telnedex.common.ApiException;
import com.telnedex.mdr.api.model.LogRecordInfo;

/**
 * MDR(运行数据记录)接口
 */
public interface MdrApi {

	/** 保存接口调用日志 **/
	void saveLogRecordInfo(LogRecordInfo logRecordInfo) throws ApiException;
}
