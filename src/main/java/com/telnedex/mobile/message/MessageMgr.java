package com.telnedex.mobile.message;

import com.telnedex.common.ApiException;
import com.telnedex.common.gateway.Req;

/**
 * Request handlers for messages, feedback and app settings; most take a gateway request and return the response object.
 */
public interface MessageMgr {

	/**
	 * 存储设备信息
	 */
	public Object procReqRegisterDevice(Req req) throws ApiException;

	/**
	 * 发送消息
	 */
	public Object procReqSendMessage(Req req) throws ApiException;

	/**
	 * 查看消息推送设置
	 */
	public Object procReqListMessageSetting(Req req) throws ApiException;

	/**
	 * 设置消息推送
	 */
	public Object procReqSetMessageSetting(Req req) throws ApiException;

	/**
	 * 读取消息
	 */
	public Object procReqReadMessage(Req req) throws ApiException;

	/**
	 * 获取未读消息的数目
	 */
	public Object procReqGetUnreadMessage(Req req) throws ApiException;

	/**
	 * 查询消息
	 */
	public Object procReqListMessage(Req req) throws ApiException;

	/**
	 * 查询全部的app
	 */
	public Object procReqListApps(Req req) throws ApiException;

	/**
	 * 更新app
	 */
	public Object procReqUpdateApp(Req req) throws ApiException;

	/**
	 * 删除app
	 */
	public Object procReqDeleteApp(Req req) throws ApiException;

	/**
	 * 查询消息类型
	 */
	public Object procReqListMessageType(Req req) throws ApiException;

	/**
	 * 保存消息类型
	 */
	public Object procReqUpdateMessageType(Req req) throws ApiException;

	/**
	 * 删除消息类型
	 */
	public Object procReqDeleteMessageType(Req req) throws ApiException;

	/**
	 * 提交意见
	 */
	public Object procReqPostOption(Req req) throws ApiException;

	/**
	 * 查询反馈列表
	 */
	public Object procReqListFeedback(Req req) throws ApiException;

	/**
	 * 查询意见反馈回复信息
	 */
	public Object procReqListQuesMessage(Req req) throws ApiException;

	/**
	 * 保存反馈信息
	 */
	public Object procReqAddFeedback(Req req) throws ApiException;

	/**
	 * 消除全部消息和删除某些消息
	 */
	public Object procReqDelMessages(Req req) throws ApiException;

	/**
	 * 查询理赔设置：先按省市查，查不到再按省、最后只按合作方查
	 */
	public Object procReqClaimsSetinfo(Req req) throws ApiException;

	/**
	 * 查询app设置，mark为1时给图片地址加服务器前缀，为2时给页面地址加前缀
	 */
	public Object procReqAppSet(Req req) throws ApiException;
}
