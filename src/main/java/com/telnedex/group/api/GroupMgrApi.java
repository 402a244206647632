/*
 * Declares the team service: looking up and paging teams and members, renaming, and recording and
 * reading premium and policy counts over week, month and year periods. Every operation declares
 * ApiException, so callers must handle failures from any call, reads included. The update methods
 * change stored totals, while the list and get methods only read them back as GroupInfo,
 * GroupMemberInfo or PerformanceStaInfo objects.
 */
package com.telnedex.group.api;

import com.telnedex.common.ApiException;

import java.util.List;

/**
 * 团队管理接口：团队信息、成员及业绩统计
 */
public interface GroupMgrApi {

	/** 按团队号或账号(及渠道编码)查询团队 **/
	GroupInfo getGroupInfo(String group_no, String account, String vip_code) throws ApiException;

	/**
	 * pageno and pagesize page the result; how pages are numbered is left to the implementation.
	 */
	List<GroupInfo> listGroupInfo(Integer pageno, Integer pagesize) throws ApiException;

	List<GroupMemberInfo> listGroupMembers(String group_no, String account, String vip_code, Integer pageno, Integer pagesize) throws ApiException;

	void updGroupName(String group_no, String account, String nickname) throws ApiException;

	/**
	 * type picks one of the three PerformaceType periods, and time gives the point in that period
	 * to report on; index and size page the rows.
	 */
	List<PerformanceStaInfo> getListPerformanceStaInfos(String group_no, String time, PerformaceType type, String vip_code, Integer index, Integer size) throws ApiException;

	List<GroupMemberInfo> getGroupMembersDetail(String account, String vip_code, Integer index, Integer size) throws ApiException;

	/**
	 * str is the search text matched within the members reachable from account and vip_code.
	 */
	List<GroupMemberInfo> searchGroupMember(String account, String vip_code, String str, Integer index, Integer size) throws ApiException;

	/** 增加本人保费(分)与保单数 **/
	void updateGroupOwnFee(String account, Integer amount, Integer num) throws ApiException;

	/** 增量更新团队的保费(分)与保单数 **/
	void updateGroupAmountOrNum(String account, Integer amount, Integer fee, Integer num) throws ApiException;

	/** 记录一笔业绩到团队的周/月/年统计 **/
	void updatePerformanceSta(String group_no, String account, String orderno, String date, Integer amount, Integer num, String vip_code) throws ApiException;

	/** 查询账号在某日所在的周、月、年业绩 **/
	List<PerformanceStaInfo> getStaInfosByAccount(String account, String date) throws ApiException;

	List<GroupInfo> listGrInfos() throws ApiException;

	void updateGroup(GroupInfo groupInfo) throws ApiException;

	/**
	 * Replaces one stored performance row with the given object's values.
	 */
	void updatePerforStaInfo(PerformanceStaInfo performanceStaInfo) throws ApiException;
}
