/*
 * Declares the message-service operations: per-account message settings, message types, push app
 * registrations, device registration, sending and reading messages, feedback, question messages,
 * custom options and app notices. Only signatures are given, so behaviour lies with the
 * implementations. Callers must handle checked Exception on the feedback and question-message save
 * and list calls, and ApiException on the by-id, paged-feedback, delete and notice calls. The
 * remaining calls declare no checked exception.
 */
package com.telnedex.message.api;

import com.telnedex.common.ApiException;
import com.telnedex.common.Page;

import java.util.List;

public interface MessageMgrApi {
	List<MessageSettingInfo> listMessageSetting(String account);
	void setMessageSetting(String account,String typeId,Boolean use);
	List<MessageTypeInfo> listMessageType(String messtype);
	void deleteMessageType(String typeId);
	void updateMessageType(MessageTypeInfo messageTypeInfo);
	MessageTypeInfo findMessageType(String typeId);
	void updateApp(JPushCodeInfo jPushCodeInfo);
	void deleteApp(String appKey);
	List<JPushCodeInfo> listApps();
	List<MessageInfo> listMessage(String account,
			Integer index,Integer size,String type,String time,String messtype);
	void readMessage(String account,String messageId);
	void registerDevice(String account, String appKey,String udid,DeviceType deviceType,String pushId);
	/**
	 * registrationIds is an array, so one call can address several registrations at once.
	 */
	void sendMessage(String appKey,String[] registrationIds,String title,String content,String messageTypeId,Integer version);
	Integer getUnreadMessage(String appKey);
	
	/**
	 * This takes the filter object itself and returns a Page rather than a List.
	 */
	Page<MessageAccountContent> listMessageAccount(
			MessageAccountContent messageAccountContent);
	
	/**
	 * 上传自定义配置
	 * @param account 账户
	 * @param optionName 配置名称
	 * @param optionValue 配置值
	 * @param deviceNo 设备号
	 */
	void uploadOption(String account, String optionName, String optionValue, String deviceNo);
	
	/**
	 * 保存用户反馈
	 */
	String saveFeedback(String account, String back_no, String back_name, 
			String image_no, String context, String pcOrApp, String phone) throws Exception;

	/**
	 * 获取当前用户最新的反馈信息
	 */
	List<FeedbackInfo> listFeedback(String account, String authorName, Integer index, Integer size) throws Exception;
	
	/**
	 * 
	 * @param account 用户帐号
	 * @param index 索引
	 * @param size 大小
	 */
	List<QusetionMessageInfo> listQuestionMessage(String account, Integer index, Integer size) throws Exception;

	String saveQuestionMessage(String account, String backName, String imageno, String pcOrApp) throws Exception;
	
	QusetionMessageInfo getQuestionMessageById(String back_no) throws ApiException;
	
	Page<FeedbackInfo> listFeedbackInfo(FeedbackReq feedbackReq) throws ApiException;
	
	FeedbackInfo getFeedbackById(String back_no) throws ApiException;

	/**
	 * 删除消息：delAll 为 true 时删除账户的全部消息，否则删除 messageNos 中的消息
	 */
	void delMessages(List<String> messageNos, String account, Boolean delAll) throws ApiException;

	/**
	 * 查询应用公告
	 */
	AppNoticeInfo findAppNotice(String type, String appid) throws ApiException;
}
