package com.telnedex.mobile.group;

import com.telnedex.common.ApiException;
import com.telnedex.common.gateway.Req;

/**
 * Request handlers for groups (teams); each takes a gateway request and returns the response object.
 */
public interface GroupMgr {

	public Object procReqUpdGroupName(Req req) throws ApiException;

	public Object procReqGetGroupInfo(Req req) throws ApiException;

	public Object procReqListGroupInfo(Req req) throws ApiException;

	public Object procReqListGroupMembers(Req req) throws ApiException;

	public Object procReqGetListPerformanceStaInfos(Req req) throws ApiException;

	public Object procReqGetGroupMembersDetail(Req req) throws ApiException;
}
