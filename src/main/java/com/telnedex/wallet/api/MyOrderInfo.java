/*
 * Holds one order as a flat set of fields: account and partner fields, vehicle data, the insured
 * name, quotation and policy numbers, start dates and hours, two status fields and money totals.
 * The class only stores values, and totals such as sumPremium are not derived from sumPremiumBI
 * and sumPremiumCI here. The businessNo accessors sit after all the others but work the same way.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 我的订单
 */
public class MyOrderInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String account;
	/**
	 * getAppID and setAppID give the bean property appID, the same name DepoistInfo and
	 * OrderReportInfo use.
	 */
	private String appID;
	private String brandName;
	/** 业务号：报价前生成，查找本订单用 */
	private String businessNo;
	private String carOwner;
	/**
	 * A nullable Double kept apart from sumPremium; nothing here adds one to the other.
	 */
	private Double carShipTax;
	/**
	 * frameno is lowercase here, unlike frameNo in OrderReportInfo, so the two bean property names
	 * differ.
	 */
	private String frameno;
	/**
	 * inputDate, orderDate, startDate and the BI and CI start dates are all Strings, so their
	 * format and their order relative to each other are not checked.
	 */
	private String inputDate;
	private String insuredName;
	private String kindCode;
	private String licenseNo;
	private String modelName;
	private String orderDate;
	/**
	 * orderStauts and status are two separate status Strings; the accessors keep the spelling
	 * orderStauts, so renaming them changes the bean property name.
	 */
	private String orderStauts;
	private String orderid;
	private String partnerCode;
	private String partnerName;
	/**
	 * A single policyNo here, while OrderReportInfo keeps separate policyNoBI and policyNOCI
	 * fields.
	 */
	private String policyNo;
	/**
	 * quotano and businessNo are separate Strings, and setting one does not fill the other.
	 */
	private String quotano;
	private String riskCode;
	/**
	 * startDate and startHour have BI and CI variants, and the plain ones are independent fields,
	 * not derived from either variant.
	 */
	private String startDate;
	private String startDateBI;
	private String startDateCI;
	/**
	 * Hours are Strings, so no range check applies.
	 */
	private String startHour;
	private String startHourBI;
	private String startHourCI;
	private String status;
	/**
	 * sumAmount and sumPremium are distinct totals, and both are nullable.
	 */
	private Double sumAmount;
	/**
	 * For example, sumPremiumBI 900.0 and sumPremiumCI 300.0 do not set sumPremium to 1200.0; the
	 * caller must set it.
	 */
	private Double sumPremium;
	private Double sumPremiumBI;
	private Double sumPremiumCI;
	/**
	 * Integer wrapper that stays null until set; unboxing a null throws NullPointerException.
	 */
	private Integer sumQuantity;
	/**
	 * A plain String with the same name as vipCode in OrderReportInfo and MaPremiumSumInfo.
	 */
	private String vipCode;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAppID() {
		return appID;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getCarOwner() {
		return carOwner;
	}

	public void setCarOwner(String carOwner) {
		this.carOwner = carOwner;
	}

	public Double getCarShipTax() {
		return carShipTax;
	}

	public void setCarShipTax(Double carShipTax) {
		this.carShipTax = carShipTax;
	}

	public String getFrameno() {
		return frameno;
	}

	public void setFrameno(String frameno) {
		this.frameno = frameno;
	}

	public String getInputDate() {
		return inputDate;
	}

	public void setInputDate(String inputDate) {
		this.inputDate = inputDate;
	}

	public String getInsuredName() {
		return insuredName;
	}

	public void setInsuredName(String insuredName) {
		this.insuredName = insuredName;
	}

	public String getKindCode() {
		return kindCode;
	}

	public void setKindCode(String kindCode) {
		this.kindCode = kindCode;
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getOrderStauts() {
		return orderStauts;
	}

	public void setOrderStauts(String orderStauts) {
		this.orderStauts = orderStauts;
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

	public String getPartnerName() {
		return partnerName;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getQuotano() {
		return quotano;
	}

	public void setQuotano(String quotano) {
		this.quotano = quotano;
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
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

	public String getStartHour() {
		return startHour;
	}

	public void setStartHour(String startHour) {
		this.startHour = startHour;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public Integer getSumQuantity() {
		return sumQuantity;
	}

	public void setSumQuantity(Integer sumQuantity) {
		this.sumQuantity = sumQuantity;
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
}
