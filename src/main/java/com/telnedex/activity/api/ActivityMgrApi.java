package com.telnedex.activity.api;

import java.util.List;

/**
 * 活动服务接口
 */
public interface ActivityMgrApi {

	/**
	 * 查询适用于渠道、省、市的活动；参数为 null 时不按该项筛选
	 * @param partnerCodes 渠道编码
	 * @param province 省
	 * @param city 市
	 */
	List<ActivityNewInfo> findByPartnerCode(String[] partnerCodes, String province, String city);

	/**
	 * 按商业险保费加载服务配置类别
	 */
	List<ServiceConfigInfo> getServiceConfigs(String biPremium);

	/**
	 * 服务配置类别下的子类
	 */
	List<ServiceConfigSublistInfo> getServiceConfigSublists(String giftCode);

	/**
	 * 查询保险券使用规则
	 * @param vipCode 渠道编码
	 * @param areaCode 地区编码
	 * @param partnerCode 保险公司编码
	 * @param riskType 险种类别
	 */
	RuleBasicsInfo getRuleBasics(String vipCode, String areaCode, String partnerCode, String riskType);

	ActivityNewInfo getActivityByCode(String activityCode);

	/**
	 * 活动的保费区间与保险券金额
	 */
	List<Rule_BFMDSJDInfo> getRule_BFMDSJD(String activityCode);
}
