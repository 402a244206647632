/*
 * Holds every input of a quotation request in one mutable, Serializable bean that extends
 * Parameter. These are identifiers, sales and agency codes, vehicle, owner and tax objects, the
 * kind and insured lists, and the start and end dates and hours of the BI and CI covers. Each
 * accessor reads or writes only its own field, with no checks or conversion, so fields can be
 * filled in any order and unset ones stay null. Dates, hours, the discount ratio and the quote
 * count are Strings, and orderDiscount is the only numeric field. Nested objects and lists are
 * kept by reference.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;
import java.util.List;

public class ReqQuotation extends Parameter implements Serializable {
	// 基本字段
	private String uniqueID; // 报价标识
	/**
	 * The setter stores any String, so the letters listed are not enforced here; callers that
	 * branch on the channel must handle other values and null.
	 */
	private String saleChannel;// 渠道来源（N:Network,I:Internet,M:MobileInternet）
	//经纪人信息
	private String agencyCode;// 经纪人编码
	private String agencyName;// 经纪人名字
	//所属行政区划
	private String areaCode;
	// 投保有效期限
	private String quoteDate; // 报价日期
	private String packageId; // 险种组合编号
	private String packageName; // 险种组合名称
	private String businessNo; // 业务号
	private String quoteNo; // 报价单号
	// 车辆基本信息
	private CarInfos carInfo; // 车辆信息
	private OwnerInfo ownerInfo; // 车主信息

	/**
	 * The caller's list instance is kept as is, so adding to or clearing it after setKindList also
	 * changes what getKindList returns.
	 */
	private List<Kinds> kindList; // 险别明细
	private String vipCode; // 会籍码
	private String vipName; // 会籍名称
	private String sourceCode;// 投保来源
	private String appID;// 用户
	private String checkNo;// 报价单校验码号
	private String checkCode;// 报价单校验码值
	// 营销员信息
	private String salesCode; // 所属营销员代码
	private String salesComCode; // 所属营销员机构
	private String upSalesCode;//上级所属业务员代码
	private String upSalesComCode;//上级所属业务员机构

	// 使用性质信息
	private String useNature1; // 商业险车辆使用性质
	private String useNature2; // 交强险车辆使用性质
	private String useNatureCode; // 车辆核准载客数
	private String carType1; // 商业车辆类型(1大型客车，2中型客车，3小型客车，4大型货车，5中型货车，6小型货车)
	/**
	 * Held as a String, so numeric use needs parsing; Double.parseDouble throws
	 * NumberFormatException on malformed or empty text and NullPointerException on null.
	 */
	private String feeFloatRatio; // 折扣率
	private ExtendInfoDto extendInfoDto;
	// 车船税信息
	private CarTaxInfo carTaxInfo;
	private List<InsuredInfo> insuredInfoList;
	/**
	 * This is a boxed Double, so it is null until set, and unboxing it without a check throws
	 * NullPointerException.
	 */
	private Double orderDiscount; // 订单折扣

	//品牌
	private String brandName;

	private String telSalePerson; // 电销服务专员
	//网上报价接口次数
	private String quoteTimes;

	/**
	 * Each cover has its own date and hour fields, so the BI and CI periods can differ. Nothing
	 * here checks that a start comes before its end or that the date and hour of a pair are both
	 * set.
	 */
	private String startDateBI;// 商业险起保日期
	private String startDateCI;// 交强险起保日期
	private String startHourBI;// 商业险起保时间
	private String startHourCI;// 交强险起保时间

	private String instantInureFlagBI;// 商业险即时起保标识
	private String instantInureFlagCI;// 交强险即时起保标识
	private String mobileNo;// 预留手机号码
	private String feeChangeFlag; // 价格改版标记（1：是）

	private String partnerCode; // 合作伙伴代码
	private String partnerName; // 合作伙伴名称
	/**
	 * The business type is stored as an unchecked String, so codes outside the listed set, or
	 * null, reach whoever reads it.
	 */
	private String businessType;// 业务类型（用于判断交强险投保使用性质）1：新车 2：二手车 3 ：过户车 4：外迁车 5：转入车

	//subao
	private String subaoUserId;//后台报价用户id
	private String subaoVipCode;//后台报价会籍码
	//end subao
	private String endHourBI; // 商业险结束时间,以hour为单位,取值范围[0,24]
	/**
	 * Like endHourBI, this hour is a String, and the noted range is not checked here, so the
	 * setter also accepts a value such as "25" or an empty string.
	 */
	private String endHourCI; //交强险结束时间,以hour为单位,取值范围[0,24]
	private String endDateBI; // 商业险结束日期
	private String endDateCI; // 交强险结束日期

	private String tfCheckCodeBI;//商业险验证码信息
	private String tfCheckCodeCI;//交强险验证码信息

	private String userId;//用户的ID
	private String userUpperId;// 用户的上级ID
	private String userTopUpperId;// 用户的最上级ID
	private String applyQueryCode;//申请查询码
	private String forceQueryCode;//交强险查询码
	
	/**
	 * The lowercase i carries into getFlowid and setFlowid, so under JavaBeans naming the property
	 * is flowid, not flowId.
	 */
	private String flowid; // 报价流程ID

	/**
	 * The accessors below follow a different order from the fields above; each pair is
	 * independent, so reordering them changes nothing.
	 */
	public CarTaxInfo getCarTaxInfo() {
		return carTaxInfo;
	}

	public void setCarTaxInfo(CarTaxInfo carTaxInfo) {
		this.carTaxInfo = carTaxInfo;
	}

	public List<InsuredInfo> getInsuredInfoList() {
		return insuredInfoList;
	}

	public void setInsuredInfoList(List<InsuredInfo> insuredInfoList) {
		this.insuredInfoList = insuredInfoList;
	}

	public Double getOrderDiscount() {
		return orderDiscount;
	}

	public void setOrderDiscount(Double orderDiscount) {
		this.orderDiscount = orderDiscount;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	/**
	 * Under JavaBeans naming getUniqueID exposes the property uniqueID, because the second letter
	 * is lowercase and only the first is lowered.
	 */
	public String getUniqueID() {
		return uniqueID;
	}

	public void setUniqueID(String uniqueID) {
		this.uniqueID = uniqueID;
	}

	public String getQuoteTimes() {
		return quoteTimes;
	}

	public void setQuoteTimes(String quoteTimes) {
		this.quoteTimes = quoteTimes;
	}

	public String getPartnerCode() {
		return partnerCode;
	}

	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}

	public String getPartnerName() {
		return partnerName;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public String getStartHourBI() {
		return startHourBI;
	}

	public void setStartHourBI(String startHourBI) {
		this.startHourBI = startHourBI;
	}

	public String getStartHourCI() {
		return startHourCI;
	}

	public void setStartHourCI(String startHourCI) {
		this.startHourCI = startHourCI;
	}

	public CarInfos getCarInfo() {
		return carInfo;
	}

	public void setCarInfo(CarInfos carInfo) {
		this.carInfo = carInfo;
	}

	public OwnerInfo getOwnerInfo() {
		return ownerInfo;
	}

	public void setOwnerInfo(OwnerInfo ownerInfo) {
		this.ownerInfo = ownerInfo;
	}

	public List<Kinds> getKindList() {
		return kindList;
	}

	public void setKindList(List<Kinds> kindList) {
		this.kindList = kindList;
	}

	public String getStartDateBI() {
		return startDateBI;
	}

	public void setStartDateBI(String startDateBI) {
		this.startDateBI = startDateBI;
	}

	public String getStartDateCI() {
		return startDateCI;
	}

	public void setStartDateCI(String startDateCI) {
		this.startDateCI = startDateCI;
	}

	public String getQuoteDate() {
		return quoteDate;
	}

	public void setQuoteDate(String quoteDate) {
		this.quoteDate = quoteDate;
	}

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getInstantInureFlagBI() {
		return instantInureFlagBI;
	}

	public void setInstantInureFlagBI(String instantInureFlagBI) {
		this.instantInureFlagBI = instantInureFlagBI;
	}

	public String getInstantInureFlagCI() {
		return instantInureFlagCI;
	}

	public void setInstantInureFlagCI(String instantInureFlagCI) {
		this.instantInureFlagCI = instantInureFlagCI;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getFeeChangeFlag() {
		return feeChangeFlag;
	}

	public void setFeeChangeFlag(String feeChangeFlag) {
		this.feeChangeFlag = feeChangeFlag;
	}

	public String getVipName() {
		return vipName;
	}

	public void setVipName(String vipName) {
		this.vipName = vipName;
	}

	public String getVipCode() {
		return vipCode;
	}

	public void setVipCode(String vipCode) {
		this.vipCode = vipCode;
	}

	public String getBusinessNo() {
		return businessNo;
	}

	public void setBusinessNo(String businessNo) {
		this.businessNo = businessNo;
	}

	public String getQuoteNo() {
		return quoteNo;
	}

	public void setQuoteNo(String quoteNo) {
		this.quoteNo = quoteNo;
	}

	public String getSaleChannel() {
		return saleChannel;
	}

	public void setSaleChannel(String saleChannel) {
		this.saleChannel = saleChannel;
	}

	public String getAgencyCode() {
		return agencyCode;
	}

	public void setAgencyCode(String agencyCode) {
		this.agencyCode = agencyCode;
	}

	public String getAgencyName() {
		return agencyName;
	}

	public void setAgencyName(String agencyName) {
		this.agencyName = agencyName;
	}

	public String getSourceCode() {
		return sourceCode;
	}

	/**
	 * The parameter is named insureSrc but it writes sourceCode; the bean property is still
	 * sourceCode, because it comes from the method name, not the parameter.
	 */
	public void setSourceCode(String insureSrc) {
		this.sourceCode = insureSrc;
	}

	/**
	 * appID differs from apppID in ReqInsure by one letter, so mapping by property name treats
	 * them as unrelated.
	 */
	public String getAppID() {
		return appID;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public String getCheckNo() {
		return checkNo;
	}

	public void setCheckNo(String checkNo) {
		this.checkNo = checkNo;
	}

	public String getCheckCode() {
		return checkCode;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	public String getSalesCode() {
		return salesCode;
	}

	public void setSalesCode(String salesCode) {
		this.salesCode = salesCode;
	}

	public String getSalesComCode() {
		return salesComCode;
	}

	public void setSalesComCode(String salesComCode) {
		this.salesComCode = salesComCode;
	}
	
	/**
	 * upSalesCode and upSalesComCode are stored separately from salesCode and salesComCode;
	 * nothing here keeps the two levels consistent.
	 */
	public String getUpSalesCode() {
		return upSalesCode;
	}
	public void setUpSalesCode(String upSalesCode) {
		this.upSalesCode = upSalesCode;
	}
	public String getUpSalesComCode() {
		return upSalesComCode;
	}
	public void setUpSalesComCode(String upSalesComCode) {
		this.upSalesComCode = upSalesComCode;
	}
	public String getUseNatureCode() {
		return useNatureCode;
	}

	public void setUseNatureCode(String useNatureCode) {
		this.useNatureCode = useNatureCode;
	}

	public String getUseNature1() {
		return useNature1;
	}

	public void setUseNature1(String useNature1) {
		this.useNature1 = useNature1;
	}

	public String getUseNature2() {
		return useNature2;
	}

	public void setUseNature2(String useNature2) {
		this.useNature2 = useNature2;
	}

	public String getCarType1() {
		return carType1;
	}

	public void setCarType1(String carType1) {
		this.carType1 = carType1;
	}

	public String getFeeFloatRatio() {
		return feeFloatRatio;
	}

	public void setFeeFloatRatio(String feeFloatRatio) {
		this.feeFloatRatio = feeFloatRatio;
	}

	public ExtendInfoDto getExtendInfoDto() {
		return extendInfoDto;
	}

	public void setExtendInfoDto(ExtendInfoDto extendInfoDto) {
		this.extendInfoDto = extendInfoDto;
	}

	public String getEndDateBI() {
		return endDateBI;
	}

	public void setEndDateBI(String endDateBI) {
		this.endDateBI = endDateBI;
	}

	public String getEndHourBI() {
		return endHourBI;
	}

	public void setEndHourBI(String endHourBI) {
		this.endHourBI = endHourBI;
	}

	public String getEndDateCI() {
		return endDateCI;
	}

	public void setEndDateCI(String endDateCI) {
		this.endDateCI = endDateCI;
	}

	public String getEndHourCI() {
		return endHourCI;
	}

	public void setEndHourCI(String endHourCI) {
		this.endHourCI = endHourCI;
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

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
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


	public String getTelSalePerson() {
		return telSalePerson;
	}
	public void setTelSalePerson(String telSalePerson) {
		this.telSalePerson = telSalePerson;
	}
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

	public String getFlowid() {
		return flowid;
	}

	public void setFlowid(String flowid) {
		this.flowid = flowid;
	}
	
}
