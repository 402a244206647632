/*
 * Gathers the inputs of an expense lookup on top of Parameter: string codes for app, area,
 * partner, risk, vip and use nature, several flags, and numbers for rate, purchase price, two
 * premiums and registTimes. The numbers are boxed types, so each can be null and is null until
 * set. Setters store values without checks and getters return them as stored.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Sent as JSON to the insurer platform's getExpense service.
 */
public class ReqBrokerageRegulation extends Parameter implements Serializable {

	/**
	 * Spelled appID with a capital ID, so its bean property is appID, unlike appId elsewhere in
	 * this package.
	 */
	private String appID;
	private String areaCode;
	/**
	 * A boxed Double with no range check; any value, negatives included, is stored.
	 */
	private Double ecompensationRate;
	private String expenseType;
	/**
	 * insuranceFlag, insureFlag and sysInsuranceFlag are three separate strings; setting one does
	 * not set the others.
	 */
	private String insuranceFlag;
	private String insureFlag;
	private String partnerCode;
	/**
	 * Stored as given; no rounding or scale is applied.
	 */
	private Double purchasePrice;
	/**
	 * An Integer, so null is allowed; unboxing a null result to int throws NullPointerException.
	 */
	private Integer registTimes;
	private String riskCarModel;
	private String riskCode;
	private String sysInsuranceFlag;
	/**
	 * A String although the nearby amounts are Double, so no numeric parsing happens here.
	 */
	private String thirdPartyLiabilityAmount;
	/**
	 * thisPremium and totalPremium are independent; the class does not check that thisPremium is
	 * at most totalPremium.
	 */
	private Double thisPremium;
	private Double totalPremium;
	private String triggerLink;
	private String useNatureCode;
	private String vehicleClaimType;
	private String vipCode;

	public String getAppID() {
		return appID;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public Double getEcompensationRate() {
		return ecompensationRate;
	}

	public void setEcompensationRate(Double ecompensationRate) {
		this.ecompensationRate = ecompensationRate;
	}

	public String getExpenseType() {
		return expenseType;
	}

	public void setExpenseType(String expenseType) {
		this.expenseType = expenseType;
	}

	public String getInsuranceFlag() {
		return insuranceFlag;
	}

	public void setInsuranceFlag(String insuranceFlag) {
		this.insuranceFlag = insuranceFlag;
	}

	public String getInsureFlag() {
		return insureFlag;
	}

	public void setInsureFlag(String insureFlag) {
		this.insureFlag = insureFlag;
	}

	public String getPartnerCode() {
		return partnerCode;
	}

	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}

	public Double getPurchasePrice() {
		return purchasePrice;
	}

	public void setPurchasePrice(Double purchasePrice) {
		this.purchasePrice = purchasePrice;
	}

	public Integer getRegistTimes() {
		return registTimes;
	}

	public void setRegistTimes(Integer registTimes) {
		this.registTimes = registTimes;
	}

	public String getRiskCarModel() {
		return riskCarModel;
	}

	public void setRiskCarModel(String riskCarModel) {
		this.riskCarModel = riskCarModel;
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getSysInsuranceFlag() {
		return sysInsuranceFlag;
	}

	public void setSysInsuranceFlag(String sysInsuranceFlag) {
		this.sysInsuranceFlag = sysInsuranceFlag;
	}

	public String getThirdPartyLiabilityAmount() {
		return thirdPartyLiabilityAmount;
	}

	public void setThirdPartyLiabilityAmount(String thirdPartyLiabilityAmount) {
		this.thirdPartyLiabilityAmount = thirdPartyLiabilityAmount;
	}

	public Double getThisPremium() {
		return thisPremium;
	}

	public void setThisPremium(Double thisPremium) {
		this.thisPremium = thisPremium;
	}

	public Double getTotalPremium() {
		return totalPremium;
	}

	public void setTotalPremium(Double totalPremium) {
		this.totalPremium = totalPremium;
	}

	public String getTriggerLink() {
		return triggerLink;
	}

	public void setTriggerLink(String triggerLink) {
		this.triggerLink = triggerLink;
	}

	public String getUseNatureCode() {
		return useNatureCode;
	}

	public void setUseNatureCode(String useNatureCode) {
		this.useNatureCode = useNatureCode;
	}

	public String getVehicleClaimType() {
		return vehicleClaimType;
	}

	public void setVehicleClaimType(String vehicleClaimType) {
		this.vehicleClaimType = vehicleClaimType;
	}

	public String getVipCode() {
		return vipCode;
	}

	public void setVipCode(String vipCode) {
		this.vipCode = vipCode;
	}
}
