/*
 * Gathers the full detail of one order: order and policy numbers, status, dates, partner and risk
 * codes, amounts, the cars and insured parties, a fee record and an item address. It is a flat
 * bean. Every field has a plain getter and setter, nothing is computed, and any field that is
 * never set stays null. The item address type comes from the request package, so this class shares
 * that address shape with the request side.
 */
package com.telnedex.mobile.basic.response;

import com.telnedex.mobile.basic.request.CCICItemAddressDto;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the insurer platform's nocarQueryOrderInfo service. Payload of the PayQRCode command.
 */
public class ResAccidentItem implements Serializable {

	/**
	 * The list getters return the stored list itself, not a copy. A caller that edits carList or
	 * insuredList therefore changes this object as well.
	 */
	private List<Car> carList;
	private String cityCode;
	private FeeRecord feeRecord;
	/**
	 * inputDate, orderDate, startDate and startHour are plain strings; nothing here parses them or
	 * checks that they agree with each other.
	 */
	private String inputDate;
	private List<Insured> insuredList;
	private CCICItemAddressDto itemAddress;
	private String orderDate;
	private String orderNo;
	private String orderStatus;
	private String partnerCode;
	private String policyNo;
	/**
	 * premiumTaxFlag and the three expense fields are strings. Any numeric use of the expenses
	 * needs parsing first, and parsing fails on null or non-numeric text.
	 */
	private String premiumTaxFlag;
	private String recommendExpense;
	private String recommendUpperExpense;
	private String riskCode;
	private String ruleExpense;
	private String startDate;
	private String startHour;
	/**
	 * The money totals are Double and may be null, and unboxing null in arithmetic throws
	 * NullPointerException. Nothing here ties sumPremium to sumPurePremium or sumAmount, so read
	 * each one as stored.
	 */
	private Double sumAmount;
	private Double sumPremium;
	private Double sumPurePremium;
	/**
	 * sumQuantity is not derived from the size of carList or insuredList, so it can differ from
	 * either.
	 */
	private Integer sumQuantity;
	private String userId;

	public List<Car> getCarList() {
		return carList;
	}

	public void setCarList(List<Car> carList) {
		this.carList = carList;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public FeeRecord getFeeRecord() {
		return feeRecord;
	}

	public void setFeeRecord(FeeRecord feeRecord) {
		this.feeRecord = feeRecord;
	}

	public String getInputDate() {
		return inputDate;
	}

	public void setInputDate(String inputDate) {
		this.inputDate = inputDate;
	}

	public List<Insured> getInsuredList() {
		return insuredList;
	}

	public void setInsuredList(List<Insured> insuredList) {
		this.insuredList = insuredList;
	}

	public CCICItemAddressDto getItemAddress() {
		return itemAddress;
	}

	public void setItemAddress(CCICItemAddressDto itemAddress) {
		this.itemAddress = itemAddress;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getPartnerCode() {
		return partnerCode;
	}

	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getPremiumTaxFlag() {
		return premiumTaxFlag;
	}

	public void setPremiumTaxFlag(String premiumTaxFlag) {
		this.premiumTaxFlag = premiumTaxFlag;
	}

	public String getRecommendExpense() {
		return recommendExpense;
	}

	public void setRecommendExpense(String recommendExpense) {
		this.recommendExpense = recommendExpense;
	}

	public String getRecommendUpperExpense() {
		return recommendUpperExpense;
	}

	public void setRecommendUpperExpense(String recommendUpperExpense) {
		this.recommendUpperExpense = recommendUpperExpense;
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getRuleExpense() {
		return ruleExpense;
	}

	public void setRuleExpense(String ruleExpense) {
		this.ruleExpense = ruleExpense;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getStartHour() {
		return startHour;
	}

	public void setStartHour(String startHour) {
		this.startHour = startHour;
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

	public Double getSumPurePremium() {
		return sumPurePremium;
	}

	public void setSumPurePremium(Double sumPurePremium) {
		this.sumPurePremium = sumPurePremium;
	}

	public Integer getSumQuantity() {
		return sumQuantity;
	}

	public void setSumQuantity(Integer sumQuantity) {
		this.sumQuantity = sumQuantity;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
