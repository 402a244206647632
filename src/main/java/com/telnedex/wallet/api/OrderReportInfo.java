/*
 * Holds one row of an order report, flattening everything about an order into one object. It
 * covers the order and its status, vehicle data, car owner, insured and insurant identities, the
 * BI and CI premiums, policy numbers and start dates. It also holds parallel Double groups
 * prefixed vip_, upp_, ordeer_ and count_, plus the one_ and two_ contact triples. Values are only
 * stored and read back, with no field computed from another. finishDate is the only Date field,
 * and every other date is a String.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;
import java.util.Date;

/**
 * 订单报表
 */
public class OrderReportInfo implements Serializable {

	/**
	 * Fixed at 1, so serialized rows stay readable only while field types stay compatible; for
	 * example, turning finishDate into a String would make old data fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String account;
	/**
	 * actualValue and purchasePrice are separate nullable Doubles, and neither is derived from the
	 * other.
	 */
	private Double actualValue;
	/**
	 * amountBI and amountCI are set on their own; no setter here updates sumAmount or any
	 * proportion when they change.
	 */
	private Double amountBI;
	private Double amountCI;
	private String appID;
	/**
	 * The carOwner, insurant and plain identify fields form separate identity groups, each holding
	 * its own type and number, with no check linking a type to the format of its number.
	 */
	private String carOwnerIdentifyNumber;
	private String carOwnerIdentifyType;
	private String carOwnerName;
	/**
	 * cellphone stands apart from insuredMobile, one_cellphone and two_cellphone; all four are
	 * unchecked Strings.
	 */
	private String cellphone;
	private String cityCode;
	/**
	 * The prefixes count_, ordeer_, upp_ and vip_ each give a BI and CI pair of Double
	 * proportions, eight fields in all, and none is normalised or range-checked.
	 */
	private Double count_ProportionBI;
	private Double count_ProportionCI;
	/**
	 * engineNo and frameNo are free-text Strings with no length or pattern check.
	 */
	private String engineNo;
	/**
	 * enrollDate, orderDate, startDateBI and startDateCI are Strings, so comparing them with
	 * compareTo orders text, not time.
	 */
	private String enrollDate;
	/**
	 * The only java.util.Date field; the getter and setter pass the same mutable Date, so calling
	 * setTime on either reference changes this row.
	 */
	private Date finishDate;
	private String frameNo;
	/**
	 * gmBusinessNo is stored as given, and nothing ties it to orderid here.
	 */
	private String gmBusinessNo;
	/**
	 * id_card keeps its underscore in the accessor names, so the bean property is id_card; the
	 * same holds for one_card, two_card and the other underscored fields.
	 */
	private String id_card;
	private String identifyNo;
	private String identifyType;
	/**
	 * insuranceFlag, proFlag and proTwoStatus are String markers whose allowed values are not
	 * restricted here.
	 */
	private String insuranceFlag;
	private String insurantIdentifyNumber;
	private String insurantIdentifyType;
	private String insurantName;
	/**
	 * insuredAddress, insuredMobile and insuredName form one group, kept separate from the
	 * insurant fields, and setting one group never fills the other.
	 */
	private String insuredAddress;
	private String insuredMobile;
	private String insuredName;
	/**
	 * A single String, even though the name is plural; no splitting happens here.
	 */
	private String kindNames;
	private String licenseNo;
	/**
	 * name is distinct from carOwnerName, insuredName, insurantName, one_name and two_name, giving
	 * six name fields that are each set separately.
	 */
	private String name;
	private String newVehicleClass;
	/**
	 * one_card, one_cellphone and one_name form one triple, and two_card, two_cellphone and
	 * two_name form a parallel triple with the same types.
	 */
	private String one_card;
	private String one_cellphone;
	private String one_name;
	/**
	 * The accessors keep the spelling ordeer, so the bean properties are ordeer_ProportionBI and
	 * ordeer_ProportionCI, and renaming changes them.
	 */
	private Double ordeer_ProportionBI;
	private Double ordeer_ProportionCI;
	private String orderDate;
	/**
	 * orderStatus is spelled normally here, unlike orderStauts in MyOrderInfo, so the two bean
	 * properties do not share a name.
	 */
	private String orderStatus;
	private String orderid;
	private String partnerCode;
	/**
	 * policyNOCI uses a capital NO while policyNoBI uses No, and the accessors follow each
	 * spelling exactly.
	 */
	private String policyNOCI;
	private String policyNoBI;
	private String proFlag;
	private String proTwoStatus;
	private Double purchasePrice;
	private String sealNumber;
	/**
	 * sharedOne and sharedTwo are separate nullable Doubles next to the one_ and two_ contact
	 * fields, and nothing here links them.
	 */
	private Double sharedOne;
	private Double sharedTwo;
	/**
	 * sliver is a nullable Double like the other amounts, read and written as is.
	 */
	private Double sliver;
	private String startDateBI;
	private String startDateCI;
	/**
	 * sumAmount is stored, not summed: with amountBI 120.0 and amountCI 30.0, the row keeps
	 * whatever sumAmount was set, not 150.0.
	 */
	private Double sumAmount;
	/**
	 * Likewise, sumPremium is not sumPremiumBI plus sumPremiumCI unless the caller sets it that
	 * way.
	 */
	private Double sumPremium;
	private Double sumPremiumBI;
	private Double sumPremiumCI;
	/**
	 * sumPurePremiumBI and sumPurePremiumCI sit beside sumPremiumBI and sumPremiumCI as another BI
	 * and CI pair, also set independently.
	 */
	private Double sumPurePremiumBI;
	private Double sumPurePremiumCI;
	private String two_card;
	private String two_cellphone;
	private String two_name;
	/**
	 * uppAmount and vipAmount are nullable Doubles that share their prefixes with the upp_ and
	 * vip_ proportions, but no amount is computed from a proportion here.
	 */
	private Double uppAmount;
	private Double upp_ProportionBI;
	private Double upp_ProportionCI;
	private Double vipAmount;
	/**
	 * vipCode has no underscore, unlike vip_code in DepoistbydayInfo, so the bean names differ
	 * between the two classes.
	 */
	private String vipCode;
	private Double vip_ProportionBI;
	private Double vip_ProportionCI;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public Double getActualValue() {
		return actualValue;
	}

	public void setActualValue(Double actualValue) {
		this.actualValue = actualValue;
	}

	public Double getAmountBI() {
		return amountBI;
	}

	public void setAmountBI(Double amountBI) {
		this.amountBI = amountBI;
	}

	public Double getAmountCI() {
		return amountCI;
	}

	public void setAmountCI(Double amountCI) {
		this.amountCI = amountCI;
	}

	public String getAppID() {
		return appID;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public String getCarOwnerIdentifyNumber() {
		return carOwnerIdentifyNumber;
	}

	public void setCarOwnerIdentifyNumber(String carOwnerIdentifyNumber) {
		this.carOwnerIdentifyNumber = carOwnerIdentifyNumber;
	}

	public String getCarOwnerIdentifyType() {
		return carOwnerIdentifyType;
	}

	public void setCarOwnerIdentifyType(String carOwnerIdentifyType) {
		this.carOwnerIdentifyType = carOwnerIdentifyType;
	}

	public String getCarOwnerName() {
		return carOwnerName;
	}

	public void setCarOwnerName(String carOwnerName) {
		this.carOwnerName = carOwnerName;
	}

	public String getCellphone() {
		return cellphone;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public Double getCount_ProportionBI() {
		return count_ProportionBI;
	}

	public void setCount_ProportionBI(Double count_ProportionBI) {
		this.count_ProportionBI = count_ProportionBI;
	}

	public Double getCount_ProportionCI() {
		return count_ProportionCI;
	}

	public void setCount_ProportionCI(Double count_ProportionCI) {
		this.count_ProportionCI = count_ProportionCI;
	}

	public String getEngineNo() {
		return engineNo;
	}

	public void setEngineNo(String engineNo) {
		this.engineNo = engineNo;
	}

	public String getEnrollDate() {
		return enrollDate;
	}

	public void setEnrollDate(String enrollDate) {
		this.enrollDate = enrollDate;
	}

	public Date getFinishDate() {
		return finishDate;
	}

	public void setFinishDate(Date finishDate) {
		this.finishDate = finishDate;
	}

	public String getFrameNo() {
		return frameNo;
	}

	public void setFrameNo(String frameNo) {
		this.frameNo = frameNo;
	}

	public String getGmBusinessNo() {
		return gmBusinessNo;
	}

	public void setGmBusinessNo(String gmBusinessNo) {
		this.gmBusinessNo = gmBusinessNo;
	}

	public String getId_card() {
		return id_card;
	}

	public void setId_card(String id_card) {
		this.id_card = id_card;
	}

	public String getIdentifyNo() {
		return identifyNo;
	}

	public void setIdentifyNo(String identifyNo) {
		this.identifyNo = identifyNo;
	}

	public String getIdentifyType() {
		return identifyType;
	}

	public void setIdentifyType(String identifyType) {
		this.identifyType = identifyType;
	}

	public String getInsuranceFlag() {
		return insuranceFlag;
	}

	public void setInsuranceFlag(String insuranceFlag) {
		this.insuranceFlag = insuranceFlag;
	}

	public String getInsurantIdentifyNumber() {
		return insurantIdentifyNumber;
	}

	public void setInsurantIdentifyNumber(String insurantIdentifyNumber) {
		this.insurantIdentifyNumber = insurantIdentifyNumber;
	}

	public String getInsurantIdentifyType() {
		return insurantIdentifyType;
	}

	public void setInsurantIdentifyType(String insurantIdentifyType) {
		this.insurantIdentifyType = insurantIdentifyType;
	}

	public String getInsurantName() {
		return insurantName;
	}

	public void setInsurantName(String insurantName) {
		this.insurantName = insurantName;
	}

	public String getInsuredAddress() {
		return insuredAddress;
	}

	public void setInsuredAddress(String insuredAddress) {
		this.insuredAddress = insuredAddress;
	}

	public String getInsuredMobile() {
		return insuredMobile;
	}

	public void setInsuredMobile(String insuredMobile) {
		this.insuredMobile = insuredMobile;
	}

	public String getInsuredName() {
		return insuredName;
	}

	public void setInsuredName(String insuredName) {
		this.insuredName = insuredName;
	}

	public String getKindNames() {
		return kindNames;
	}

	public void setKindNames(String kindNames) {
		this.kindNames = kindNames;
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNewVehicleClass() {
		return newVehicleClass;
	}

	public void setNewVehicleClass(String newVehicleClass) {
		this.newVehicleClass = newVehicleClass;
	}

	public String getOne_card() {
		return one_card;
	}

	public void setOne_card(String one_card) {
		this.one_card = one_card;
	}

	public String getOne_cellphone() {
		return one_cellphone;
	}

	public void setOne_cellphone(String one_cellphone) {
		this.one_cellphone = one_cellphone;
	}

	public String getOne_name() {
		return one_name;
	}

	public void setOne_name(String one_name) {
		this.one_name = one_name;
	}

	public Double getOrdeer_ProportionBI() {
		return ordeer_ProportionBI;
	}

	public void setOrdeer_ProportionBI(Double ordeer_ProportionBI) {
		this.ordeer_ProportionBI = ordeer_ProportionBI;
	}

	public Double getOrdeer_ProportionCI() {
		return ordeer_ProportionCI;
	}

	public void setOrdeer_ProportionCI(Double ordeer_ProportionCI) {
		this.ordeer_ProportionCI = ordeer_ProportionCI;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getPartnerCode() {
		return partnerCode;
	}

	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}

	public String getPolicyNOCI() {
		return policyNOCI;
	}

	public void setPolicyNOCI(String policyNOCI) {
		this.policyNOCI = policyNOCI;
	}

	public String getPolicyNoBI() {
		return policyNoBI;
	}

	public void setPolicyNoBI(String policyNoBI) {
		this.policyNoBI = policyNoBI;
	}

	public String getProFlag() {
		return proFlag;
	}

	public void setProFlag(String proFlag) {
		this.proFlag = proFlag;
	}

	public String getProTwoStatus() {
		return proTwoStatus;
	}

	public void setProTwoStatus(String proTwoStatus) {
		this.proTwoStatus = proTwoStatus;
	}

	public Double getPurchasePrice() {
		return purchasePrice;
	}

	public void setPurchasePrice(Double purchasePrice) {
		this.purchasePrice = purchasePrice;
	}

	public String getSealNumber() {
		return sealNumber;
	}

	public void setSealNumber(String sealNumber) {
		this.sealNumber = sealNumber;
	}

	public Double getSharedOne() {
		return sharedOne;
	}

	public void setSharedOne(Double sharedOne) {
		this.sharedOne = sharedOne;
	}

	public Double getSharedTwo() {
		return sharedTwo;
	}

	public void setSharedTwo(Double sharedTwo) {
		this.sharedTwo = sharedTwo;
	}

	public Double getSliver() {
		return sliver;
	}

	public void setSliver(Double sliver) {
		this.sliver = sliver;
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

	public Double getSumAmount() {
		return sumAmount;
	}

	public void setSumAmount(Double sumAmount) {
		this.sumAmount = sumAmount;
	}

	public Double getSumPremium() {
		return sumPremium;
	}

	public void setSumPremium(Double sumPremium) {
		this.sumPremium = sumPremium;
	}

	public Double getSumPremiumBI() {
		return sumPremiumBI;
	}

	public void setSumPremiumBI(Double sumPremiumBI) {
		this.sumPremiumBI = sumPremiumBI;
	}

	public Double getSumPremiumCI() {
		return sumPremiumCI;
	}

	public void setSumPremiumCI(Double sumPremiumCI) {
		this.sumPremiumCI = sumPremiumCI;
	}

	public Double getSumPurePremiumBI() {
		return sumPurePremiumBI;
	}

	public void setSumPurePremiumBI(Double sumPurePremiumBI) {
		this.sumPurePremiumBI = sumPurePremiumBI;
	}

	public Double getSumPurePremiumCI() {
		return sumPurePremiumCI;
	}

	public void setSumPurePremiumCI(Double sumPurePremiumCI) {
		this.sumPurePremiumCI = sumPurePremiumCI;
	}

	public String getTwo_card() {
		return two_card;
	}

	public void setTwo_card(String two_card) {
		this.two_card = two_card;
	}

	public String getTwo_cellphone() {
		return two_cellphone;
	}

	public void setTwo_cellphone(String two_cellphone) {
		this.two_cellphone = two_cellphone;
	}

	public String getTwo_name() {
		return two_name;
	}

	public void setTwo_name(String two_name) {
		this.two_name = two_name;
	}

	public Double getUppAmount() {
		return uppAmount;
	}

	public void setUppAmount(Double uppAmount) {
		this.uppAmount = uppAmount;
	}

	public Double getUpp_ProportionBI() {
		return upp_ProportionBI;
	}

	public void setUpp_ProportionBI(Double upp_ProportionBI) {
		this.upp_ProportionBI = upp_ProportionBI;
	}

	public Double getUpp_ProportionCI() {
		return upp_ProportionCI;
	}

	public void setUpp_ProportionCI(Double upp_ProportionCI) {
		this.upp_ProportionCI = upp_ProportionCI;
	}

	public Double getVipAmount() {
		return vipAmount;
	}

	public void setVipAmount(Double vipAmount) {
		this.vipAmount = vipAmount;
	}

	public String getVipCode() {
		return vipCode;
	}

	public void setVipCode(String vipCode) {
		this.vipCode = vipCode;
	}

	public Double getVip_ProportionBI() {
		return vip_ProportionBI;
	}

	public void setVip_ProportionBI(Double vip_ProportionBI) {
		this.vip_ProportionBI = vip_ProportionBI;
	}

	public Double getVip_ProportionCI() {
		return vip_ProportionCI;
	}

	public void setVip_ProportionCI(Double vip_ProportionCI) {
		this.vip_ProportionCI = vip_ProportionCI;
	}
}
