/*
 * Back-office contract for accounts and reference data: paged and unpaged account listings,
 * upper-account and vip assignment, audits, lookups of provinces, cities and areas by code, and
 * channel settings found by vip code or app id. Paged queries return a Page of their result type,
 * and the three findAll methods return whole tables as maps keyed by string.
 */
package com.telnedex.account.api;

import com.telnedex.common.Page;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface AccountWebMgr {

	Page<AccountListReq> accountListReqs (AccountListReq account);

	Page<AccountInfo> listAccountInfo (AccountReq accountReq);
	
	void addAccountExt(AccountInfo accountInfo, AccountExtInfo accountExt);

	/**
	 * Three strings in the order account, upperAccount, vipcode.
	 */
	void setUpperOrVip(String account, String upperAccount, String vipcode);

	AccountExtInfo findUpperOrVip(String account,String loginAccount);

	List<AccountExtInfo> findVips();

	void cancelAccountIdCard(String account, String idCard, String createMark);

	void cancelAccountParent(String account, String parent, String createMark);

	List<AccountExtInfo> findBatchQuoVip(String marketCode);

	List<AccountSumInfo> listAccountSumInfo(Date start,Date end,String pubMarket,String market, String quotationClient,String area,String allCarType) ;

	List<AccountExtInfo> getPersonInfoByVipAndTime(String quotationClient,String signNo);

	/**
	 * status is a boxed Boolean, so the signature lets null through.
	 */
	void auditAccount(String account, Boolean status, String id, String certificateNo);

	void saveArea(AreaInfo areaInfo);

	void updAccountByAreacode(String no, String areacode);


	//查询所有省份信息
	List<ProvinceInfo> findProvince(String provinceName);

	//查询所有地区信息
	List<AreaInfo> findArea(String cityCode);

	//查询所有城市信息
	List<CityInfo> findCity(String provinceCode);

	/**
	 * Returns a plain list instead of a Page, and takes a second account string as well as the
	 * AccountListReq filter.
	 */
	List<AccountListReq> listAccountReqs(AccountListReq account,String account1);


	Page<UserLevelInfo> userLevelInfos(UserLevelInfo userLevel,String createMark,String isVip);

	List<AccountExtInfo> getVipAccountExtInfos(String account);

	String getVipCode();

	//查询所有城市信息
	List<CityInfo> getCitiesByProCode(String provinceCode);


	ProvinceInfo findProByCode(String ProvinceCode);


	CityInfo findCityByCode(String cityCode);

	AreaInfo findAreaByCode(String AreaCode);

	void saveChannel(ChannelSetInfo channelSet);

	void updateChannel(ChannelSetInfo chanelSet);

    Page<ChannelSetReq> channelSetReqs(ChannelSetReq vipInfo);

    AccountInfo findAccountByLoginCode(String account);

	ChannelSetInfo findByAppId(String appId);

	String getProvinceInfo(String provinceCode);


	String getCityInfo(String cityCode);

	String getProvinceName(String provinceCode);

    String getCityName(String cityCode);

    List<ChannelSetInfo> getAllVipByType();

    Map<String,ProvinceInfo> findAllProvinces();

    Map<String,CityInfo> findAllCities();

    Map<String,AreaInfo> findAllAreas();

	//查找是否绑定了运营商账号
	AccountExtInfo findAccountExt(String vipCode);

	List<AccountInfo> findAccountInfoByPhone(String phone);

	List<ChannelSetInfo> getVipInfo();

	/**
	 * Five strings in the order area, nianshenCard, scooterType, vipProvince, vipCity; the
	 * compiler cannot flag them when swapped.
	 */
	List<ChannelSetInfo> getVipInfoByProvinceAndCity(String area, String nianshenCard, String scooterType, String vipProvince,String vipCity);

	List<ChannelSetInfo> getVipInfosByMa(String code2);

	AccountExtInfo findUniqueAccountExt(AccountExtInfo extInfo);

	List<AppidConfInfo> getAppidConfInfo(String flag, String vipcode);

    ChannelSetInfo findByVipCode(String vipCode);

}
