/*
 * Stores MDR report records, reads the records awaiting IP parsing and writes them back once
 * parsed, and aggregates one day's records.
 */
package com.telnedex.mdr.impl.dao;

import com.telnedex.mdr.model.MdrPublic;

import java.util.Date;
import java.util.List;

/**
 * MDR 数据访问：保存上报记录、IP 解析与按日汇总
 */
public interface MdrDao {

	public void reportMdrPublic(MdrPublic mdrpublic);

	public List<MdrPublic> listIpUnParsed() throws Exception;

	public void updateParsedIp(List<MdrPublic> logs) throws Exception;

	public void sumDate(Date day);
}
