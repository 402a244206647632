/*
 * Holds the fields of one insure request in a mutable bean that extends Parameter and is
 * Serializable, with one plain getter and setter pair per field and no logic between them. Callers
 * fill it through the setters, and readers take values back through the getters. Each accessor
 * touches only its own field, so calls can come in any order, and every field stays null until its
 * setter runs. Lists and nested objects are stored by reference, not copied. Because no
 * serialVersionUID is declared, adding, removing or retyping a field changes the computed
 * serialization id.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;
import java.util.List;

public class ReqInsure extends Parameter implements Serializable {
	/**
	 * This is a boxed Double, so an unset amount is null rather than 0.0, and unboxing it into a
	 * double without a null check throws NullPointerException.
	 */
	private Double amount; // 车商免息金额
	private String areaCode;// 地区代码
	/**
	 * The setter keeps the caller's own list instance, so a change made through either reference
	 * shows up in both; null and empty lists are stored exactly as given.
	 */
	private List<Engage> engageList; // 合作项目
	private String mobileNo;// 手机号
	private String sourceCode;// 投保来源
	private String channelCode;// 渠道代码
	private String channel2Code;// 次级渠道（二级渠道）
	private String receiverType;// 免费续保标识
	private String receiverName;// 邀请码
	private String issueCode; // 营销员活动码
	private String issueCodeTime; // 营销员活动码生成时间
	/**
	 * The underscore is part of the name, and the accessors getTicket_no and setTicket_no follow
	 * it, so under JavaBeans naming the property is ticket_no, not ticketNo.
	 */
	private String ticket_no; // 优惠券
	private String quoteNo; // 报价编号
	private String autoFlag;// 自核保标识
	private Shipping shippingInfo; // 配送信息
	private List<Insureds> insuredList; // 被保险人信息集合
	/**
	 * This is a boxed Integer, so besides the two noted values it is null when never set; guard
	 * against null before comparing it or unboxing it.
	 */
	private Integer userTicket; // 是否使用了优惠券（0 是没有，1是使用）
	private String feeChangeFlag; // 价格改版标记（1：是）
	private String businessNo; // 上一保局业务号，客户会选择
	/**
	 * The flag is held as a String, and under JavaBeans naming getIsEInsure exposes the property
	 * isEInsure, because the is prefix marks a getter only for boolean properties.
	 */
	private String isEInsure; //是否需要电子保单 0 不需要 1 需要
	
	private InvoiceInfo invoiceInfo; // 预约发票信息（综改新增）
	private String applyQueryCode;//申请查询码
	private String forceQueryCode;//交强险查询码

	public String getIsEInsure() {
		return isEInsure;
	}
	public void setIsEInsure(String isEInsure) {
		this.isEInsure = isEInsure;
	}
	public Double getAmount() {
		return amount;
	}
	public void setAmount(Double amount) {
		this.amount = amount;
	}
	public String getAreaCode() {
		return areaCode;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public List<Engage> getEngageList() {
		return engageList;
	}
	public void setEngageList(List<Engage> engageList) {
		this.engageList = engageList;
	}
	public String getMobileNo() {
		return mobileNo;
	}
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}
	public String getSourceCode() {
		return sourceCode;
	}
	public void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
	}
	public String getChannelCode() {
		return channelCode;
	}
	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}
	public String getChannel2Code() {
		return channel2Code;
	}
	public void setChannel2Code(String channel2Code) {
		this.channel2Code = channel2Code;
	}
	public String getReceiverType() {
		return receiverType;
	}
	public void setReceiverType(String receiverType) {
		this.receiverType = receiverType;
	}
	public String getReceiverName() {
		return receiverName;
	}
	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}
	public String getIssueCode() {
		return issueCode;
	}
	public void setIssueCode(String issueCode) {
		this.issueCode = issueCode;
	}
	public String getIssueCodeTime() {
		return issueCodeTime;
	}
	public void setIssueCodeTime(String issueCodeTime) {
		this.issueCodeTime = issueCodeTime;
	}
	public String getTicket_no() {
		return ticket_no;
	}
	public void setTicket_no(String ticket_no) {
		this.ticket_no = ticket_no;
	}
	public String getQuoteNo() {
		return quoteNo;
	}
	public void setQuoteNo(String quoteNo) {
		this.quoteNo = quoteNo;
	}
	public String getAutoFlag() {
		return autoFlag;
	}
	public void setAutoFlag(String autoFlag) {
		this.autoFlag = autoFlag;
	}
	public Shipping getShippingInfo() {
		return shippingInfo;
	}
	public void setShippingInfo(Shipping shippingInfo) {
		this.shippingInfo = shippingInfo;
	}
	public List<Insureds> getInsuredList() {
		return insuredList;
	}
	public void setInsuredList(List<Insureds> insuredList) {
		this.insuredList = insuredList;
	}
	public Integer getUserTicket() {
		return userTicket;
	}
	public void setUserTicket(Integer userTicket) {
		this.userTicket = userTicket;
	}
	public String getFeeChangeFlag() {
		return feeChangeFlag;
	}
	public void setFeeChangeFlag(String feeChangeFlag) {
		this.feeChangeFlag = feeChangeFlag;
	}
	public String getBusinessNo() {
		return businessNo;
	}
	public void setBusinessNo(String businessNo) {
		this.businessNo = businessNo;
	}
	/**
	 * This getter and several below read fields that are declared further down the class. Java
	 * resolves fields anywhere in the class body, so the declaration order has no effect on
	 * behaviour.
	 */
	public String getKindsComCode() {
		return kindsComCode;
	}
	public void setKindsComCode(String kindsComCode) {
		this.kindsComCode = kindsComCode;
	}
	public InvoiceInfo getInvoiceInfo() {
		return invoiceInfo;
	}
	public void setInvoiceInfo(InvoiceInfo invoiceInfo) {
		this.invoiceInfo = invoiceInfo;
	}
	/**
	 * The triple p is part of the name: getApppID and setApppID map to the property apppID, so a
	 * copy by property name will not match it to appID in ReqQuotation.
	 */
	public String getApppID() {
		return apppID;
	}
	public void setApppID(String apppID) {
		this.apppID = apppID;
	}
	public String getProFlag() {
		return proFlag;
	}
	public void setProFlag(String proFlag) {
		this.proFlag = proFlag;
	}
	public String getGmBusinessNo() {
		return gmBusinessNo;
	}
	public void setGmBusinessNo(String gmBusinessNo) {
		this.gmBusinessNo = gmBusinessNo;
	}

	public String getTfCheckCode() {
		return tfCheckCode;
	}
	public void setTfCheckCode(String tfCheckCode) {
		this.tfCheckCode = tfCheckCode;
	}
	public String getTfAnswer() {
		return tfAnswer;
	}
	public void setTfAnswer(String tfAnswer) {
		this.tfAnswer = tfAnswer;
	}
	public String getTfCheckCodeBI() {
		return tfCheckCodeBI;
	}
	public void setTfCheckCodeBI(String tfCheckCodeBI) {
		this.tfCheckCodeBI = tfCheckCodeBI;
	}
	public String getTfCheckCodeCI() {
		return tfCheckCodeCI;
	}
	public void setTfCheckCodeCI(String tfCheckCodeCI) {
		this.tfCheckCodeCI = tfCheckCodeCI;
	}

	public String getSubaoUserId() {
		return subaoUserId;
	}
	public void setSubaoUserId(String subaoUserId) {
		this.subaoUserId = subaoUserId;
	}
	public String getSubaoVipCode() {
		return subaoVipCode;
	}
	public void setSubaoVipCode(String subaoVipCode) {
		this.subaoVipCode = subaoVipCode;
	}
	public String getTaskID() {
		return taskID;
	}
	public void setTaskID(String taskID) {
		this.taskID = taskID;
	}

	//用用户ID查询活动及优惠信息
	private String userId;//用户的ID
	private String proFlag;//业务功能表示
	private String gmBusinessNo;//归满业务号
	//验证码
	private String tfCheckCode;//验证码信息
	private String tfAnswer;//验证回答
	/**
	 * tfCheckCodeBI and tfCheckCodeCI have the same names and String type as the fields in
	 * ReqQuotation. So do the user ids, the two query codes, quoteNo, businessNo, mobileNo,
	 * sourceCode and subaoUserId, so a copy by property name carries them across.
	 */
	private String tfCheckCodeBI;//商业险验证码信息
	private String tfCheckCodeCI;//交强险验证码信息
	private String kindsComCode;//险种公司

	private String userUpperId;// 用户的上级ID
	private String userTopUpperId;// 用户的最上级ID

	/**
	 * This field and subaoVipCode are kept only as given; nothing in this class ties them to
	 * userId or the other user fields.
	 */
	private String subaoUserId;//后台报价用户id
	private String subaoVipCode;//后台报价会籍码
	private String apppID;//被保险人插入临时表

	private String taskID;//交强险taskid
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserUpperId() {
		return userUpperId;
	}
	public void setUserUpperId(String userUpperId) {
		this.userUpperId = userUpperId;
	}
	public String getUserTopUpperId() {
		return userTopUpperId;
	}
	public void setUserTopUpperId(String userTopUpperId) {
		this.userTopUpperId = userTopUpperId;
	}

	public String getApplyQueryCode() {
		return applyQueryCode;
	}
	public void setApplyQueryCode(String applyQueryCode) {
		this.applyQueryCode = applyQueryCode;
	}
	public String getForceQueryCode() {
		return forceQueryCode;
	}
	public void setForceQueryCode(String forceQueryCode) {
		this.forceQueryCode = forceQueryCode;
	}
}
